/*
 * Maps a layout resource id and the tag on a view to the matching ViewDataBinding for 97 layouts,
 * and also maps tag strings back to layout ids. getDataBinder first turns the resource id into a
 * dense internal id 1..97 through INTERNAL_LAYOUT_ID_LOOKUP and requires a non-null tag. It then
 * picks one of two switch methods by (id - 1) / 50, and that method checks the tag string before
 * it constructs the binding. getLayoutId goes the other way, from tag string to resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. The constants, the
 * SparseIntArray entries, the switch cases and the tag strings must stay in step, or a layout
 * silently stops binding.
 */
package com.mitenia.sesame.composition;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.databinding.ActivityAssignCompositionSyncExerciseBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityAtBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityAtdBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityBlueToothBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityCaseBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityCeBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityCommentBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityCommitTeacherCorrectBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityCompositionBookBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityCompositionExecriceResultBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityCompositionGroupBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityCorrectedWordsBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityCrtBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityDataAnalysisBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityExerciseModesBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityFinishDictationBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityHanziEvaluateBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityHasCommitTaskStudentBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityHwrBookBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityHwrDetailBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityHwrListBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityHwrWriteBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityImportLessonTypeBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityIntroduceBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityJoinMatchBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityModifyPwdBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityNotesDetailBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityNotesWriteBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityOffLineBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityParagraphSortBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenCommitResultBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenCompositionBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenDeviceSearchBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenErrorBookBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenExerciseWriteBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenMain1BindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenMainBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenModeBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenWriteArticleBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenWriteBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityPenWriteParagraphBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityRankingBakBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityRankingBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivitySelectParagraphBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityShowTongbuDetailBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityShowXieDuanExerciseStudentDetailBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivitySingleTvBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityStudentCommitDetailBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityStudentCommitTongbuBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityStudentCommitXieDuanDetailBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityStudentExerciseBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityStudentWriteBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityStudentWriteTongbuBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivitySyncBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivitySyncExerciseBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivitySyncExerciseDetailBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityTestWriteBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityTongbuExersiceTeacherDetailBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityUnitDetailInfoBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityUnitInfoBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityWatchAssignBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityWatchAssignBindingLandImpl;
import com.mitenia.sesame.composition.databinding.ActivityWatchUnitDetailInfoBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityWordInfoDetailBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityWordListenedBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityWordsNotesBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityWriteBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityWriteLevelBindingImpl;
import com.mitenia.sesame.composition.databinding.ActivityWriteModeBindingImpl;
import com.mitenia.sesame.composition.databinding.BarLayoutBindingImpl;
import com.mitenia.sesame.composition.databinding.DialogCreateRoomBindingImpl;
import com.mitenia.sesame.composition.databinding.DialogDefault1ContentBindingImpl;
import com.mitenia.sesame.composition.databinding.DialogDefault1HeadBindingImpl;
import com.mitenia.sesame.composition.databinding.DialogParentViewBindingImpl;
import com.mitenia.sesame.composition.databinding.FragmentCompositionSyncExerciseBindingImpl;
import com.mitenia.sesame.composition.databinding.FragmentEnterBindingImpl;
import com.mitenia.sesame.composition.databinding.FragmentErrorBindingImpl;
import com.mitenia.sesame.composition.databinding.FragmentFreeWriteBindingImpl;
import com.mitenia.sesame.composition.databinding.FragmentPenSilentlyWriteBindingImpl;
import com.mitenia.sesame.composition.databinding.FragmentStudentQuestionBindingImpl;
import com.mitenia.sesame.composition.databinding.FragmentSubsectionBindingImpl;
import com.mitenia.sesame.composition.databinding.FragmentSyncExerciseBindingImpl;
import com.mitenia.sesame.composition.databinding.LayoutWriteContainerBindingImpl;
import com.mitenia.sesame.composition.databinding.LayoutWriteDrawerBindingImpl;
import com.mitenia.sesame.composition.databinding.MatchItemViewBindingImpl;
import com.mitenia.sesame.composition.databinding.ParagrapItemBindingImpl;
import com.mitenia.sesame.composition.databinding.RankingViewpagerItemBindingImpl;
import com.mitenia.sesame.composition.databinding.RecyclerViewBindingImpl;
import com.mitenia.sesame.composition.databinding.SearchInputViewBindingImpl;
import com.mitenia.sesame.composition.databinding.SearchResultViewBindingImpl;
import com.mitenia.sesame.composition.databinding.StudentCommitBottomItemBindingImpl;
import com.mitenia.sesame.composition.databinding.StudentWriteBottomBindingImpl;
import com.mitenia.sesame.composition.databinding.WriteHelpViewBindingImpl;
import com.mitenia.sesame.composition.databinding.WriteHelper11BindingImpl;
import com.mitenia.sesame.composition.databinding.WriteHelper1BindingImpl;
import com.mitenia.sesame.composition.databinding.WriteHelper2BindingImpl;
import com.mitenia.sesame.composition.databinding.WriteHelper3BindingImpl;
import com.mitenia.sesame.composition.databinding.WriteHelper4BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields; every table is static and filled once by a static initialiser, so any
 * number of instances share the same lookups and behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 and never use 0, because SparseIntArray.get returns 0 for a key it
   * does not hold, and getDataBinder reads 0 as "not one of these layouts". The ids run densely
   * from 1 to 97 in the alphabetical order of the layout names. The only thing the order decides
   * is which of the two switch methods a layout lands in.
   */
  private static final int LAYOUT_ACTIVITYASSIGNCOMPOSITIONSYNCEXERCISE = 1;

  private static final int LAYOUT_ACTIVITYAT = 2;

  /**
   * Id 3 belongs to activity_atd, a separate layout from activity_at at id 2; the two share a
   * prefix but have distinct tags, so neither can be mistaken for the other.
   */
  private static final int LAYOUT_ACTIVITYATD = 3;

  private static final int LAYOUT_ACTIVITYBLUETOOTH = 4;

  private static final int LAYOUT_ACTIVITYCASE = 5;

  private static final int LAYOUT_ACTIVITYCE = 6;

  private static final int LAYOUT_ACTIVITYCOMMENT = 7;

  private static final int LAYOUT_ACTIVITYCOMMITTEACHERCORRECT = 8;

  private static final int LAYOUT_ACTIVITYCOMPOSITIONBOOK = 9;

  /**
   * Constant names keep each layout name's spelling as it stands, here "execrice". The tag strings
   * compared later must use exactly the same spelling.
   */
  private static final int LAYOUT_ACTIVITYCOMPOSITIONEXECRICERESULT = 10;

  private static final int LAYOUT_ACTIVITYCOMPOSITIONGROUP = 11;

  private static final int LAYOUT_ACTIVITYCORRECTEDWORDS = 12;

  private static final int LAYOUT_ACTIVITYCRT = 13;

  private static final int LAYOUT_ACTIVITYDATAANALYSIS = 14;

  private static final int LAYOUT_ACTIVITYEXERCISEMODES = 15;

  private static final int LAYOUT_ACTIVITYFINISHDICTATION = 16;

  private static final int LAYOUT_ACTIVITYHANZIEVALUATE = 17;

  private static final int LAYOUT_ACTIVITYHASCOMMITTASKSTUDENT = 18;

  private static final int LAYOUT_ACTIVITYHWRBOOK = 19;

  private static final int LAYOUT_ACTIVITYHWRDETAIL = 20;

  private static final int LAYOUT_ACTIVITYHWRLIST = 21;

  private static final int LAYOUT_ACTIVITYHWRWRITE = 22;

  private static final int LAYOUT_ACTIVITYIMPORTLESSONTYPE = 23;

  private static final int LAYOUT_ACTIVITYINTRODUCE = 24;

  private static final int LAYOUT_ACTIVITYJOINMATCH = 25;

  private static final int LAYOUT_ACTIVITYMODIFYPWD = 26;

  private static final int LAYOUT_ACTIVITYNOTESDETAIL = 27;

  private static final int LAYOUT_ACTIVITYNOTESWRITE = 28;

  private static final int LAYOUT_ACTIVITYOFFLINE = 29;

  private static final int LAYOUT_ACTIVITYPARAGRAPHSORT = 30;

  private static final int LAYOUT_ACTIVITYPENCOMMITRESULT = 31;

  private static final int LAYOUT_ACTIVITYPENCOMPOSITION = 32;

  private static final int LAYOUT_ACTIVITYPENDEVICESEARCH = 33;

  private static final int LAYOUT_ACTIVITYPENERRORBOOK = 34;

  private static final int LAYOUT_ACTIVITYPENEXERCISEWRITE = 35;

  /**
   * activity_pen_main takes 36 and activity_pen_main1 takes 37, because "main" sorts before
   * "main1". Each has its own binding class and tag.
   */
  private static final int LAYOUT_ACTIVITYPENMAIN = 36;

  private static final int LAYOUT_ACTIVITYPENMAIN1 = 37;

  private static final int LAYOUT_ACTIVITYPENMODE = 38;

  private static final int LAYOUT_ACTIVITYPENWRITE = 39;

  private static final int LAYOUT_ACTIVITYPENWRITEARTICLE = 40;

  private static final int LAYOUT_ACTIVITYPENWRITEPARAGRAPH = 41;

  private static final int LAYOUT_ACTIVITYRANKING = 42;

  private static final int LAYOUT_ACTIVITYRANKINGBAK = 43;

  private static final int LAYOUT_ACTIVITYSELECTPARAGRAPH = 44;

  private static final int LAYOUT_ACTIVITYSHOWTONGBUDETAIL = 45;

  private static final int LAYOUT_ACTIVITYSHOWXIEDUANEXERCISESTUDENTDETAIL = 46;

  private static final int LAYOUT_ACTIVITYSINGLETV = 47;

  private static final int LAYOUT_ACTIVITYSTUDENTCOMMITDETAIL = 48;

  private static final int LAYOUT_ACTIVITYSTUDENTCOMMITTONGBU = 49;

  /**
   * Id 50 is the last one dispatched to internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYSTUDENTCOMMITXIEDUANDETAIL = 50;

  /**
   * Id 51 is the first one sent to internalGetViewDataBinding1, since (51 - 1) / 50 = 1. Moving a
   * layout across this boundary means moving its case to the other method as well.
   */
  private static final int LAYOUT_ACTIVITYSTUDENTEXERCISE = 51;

  private static final int LAYOUT_ACTIVITYSTUDENTWRITE = 52;

  private static final int LAYOUT_ACTIVITYSTUDENTWRITETONGBU = 53;

  private static final int LAYOUT_ACTIVITYSYNC = 54;

  private static final int LAYOUT_ACTIVITYSYNCEXERCISE = 55;

  private static final int LAYOUT_ACTIVITYSYNCEXERCISEDETAIL = 56;

  private static final int LAYOUT_ACTIVITYTESTWRITE = 57;

  private static final int LAYOUT_ACTIVITYTONGBUEXERSICETEACHERDETAIL = 58;

  private static final int LAYOUT_ACTIVITYUNITDETAILINFO = 59;

  private static final int LAYOUT_ACTIVITYUNITINFO = 60;

  /**
   * A single internal id, 61, serves both the portrait and the layout-land variant of
   * activity_watch_assign. The two share one resource id, and the tag, not this number, decides
   * which binding class is built.
   */
  private static final int LAYOUT_ACTIVITYWATCHASSIGN = 61;

  private static final int LAYOUT_ACTIVITYWATCHUNITDETAILINFO = 62;

  private static final int LAYOUT_ACTIVITYWORDINFODETAIL = 63;

  private static final int LAYOUT_ACTIVITYWORDLISTENED = 64;

  private static final int LAYOUT_ACTIVITYWORDSNOTES = 65;

  private static final int LAYOUT_ACTIVITYWRITE = 66;

  private static final int LAYOUT_ACTIVITYWRITELEVEL = 67;

  private static final int LAYOUT_ACTIVITYWRITEMODE = 68;

  /**
   * Id 69 is the first layout whose name does not start with activity_; the alphabetical numbering
   * simply continues across the prefixes.
   */
  private static final int LAYOUT_BARLAYOUT = 69;

  private static final int LAYOUT_DIALOGCREATEROOM = 70;

  private static final int LAYOUT_DIALOGDEFAULT1CONTENT = 71;

  private static final int LAYOUT_DIALOGDEFAULT1HEAD = 72;

  private static final int LAYOUT_DIALOGPARENTVIEW = 73;

  private static final int LAYOUT_FRAGMENTCOMPOSITIONSYNCEXERCISE = 74;

  private static final int LAYOUT_FRAGMENTENTER = 75;

  private static final int LAYOUT_FRAGMENTERROR = 76;

  private static final int LAYOUT_FRAGMENTFREEWRITE = 77;

  private static final int LAYOUT_FRAGMENTPENSILENTLYWRITE = 78;

  private static final int LAYOUT_FRAGMENTSTUDENTQUESTION = 79;

  private static final int LAYOUT_FRAGMENTSUBSECTION = 80;

  private static final int LAYOUT_FRAGMENTSYNCEXERCISE = 81;

  private static final int LAYOUT_LAYOUTWRITECONTAINER = 82;

  private static final int LAYOUT_LAYOUTWRITEDRAWER = 83;

  private static final int LAYOUT_MATCHITEMVIEW = 84;

  private static final int LAYOUT_PARAGRAPITEM = 85;

  private static final int LAYOUT_RANKINGVIEWPAGERITEM = 86;

  private static final int LAYOUT_RECYCLERVIEW = 87;

  private static final int LAYOUT_SEARCHINPUTVIEW = 88;

  private static final int LAYOUT_SEARCHRESULTVIEW = 89;

  private static final int LAYOUT_STUDENTCOMMITBOTTOMITEM = 90;

  private static final int LAYOUT_STUDENTWRITEBOTTOM = 91;

  private static final int LAYOUT_WRITEHELPVIEW = 92;

  /**
   * write_helper_1 gets 93 and write_helper_11 gets 94, ahead of write_helper_2 at 95, because the
   * names sort as strings and not by their numeric suffix.
   */
  private static final int LAYOUT_WRITEHELPER1 = 93;

  private static final int LAYOUT_WRITEHELPER11 = 94;

  private static final int LAYOUT_WRITEHELPER2 = 95;

  private static final int LAYOUT_WRITEHELPER3 = 96;

  /**
   * 97 is the highest id, matching the 97 entries of INTERNAL_LAYOUT_ID_LOOKUP. Ids up to 100
   * would still give bucket 1, but id 101 gives (101 - 1) / 50 = 2, which no case in getDataBinder
   * handles, so such a layout would come back null.
   */
  private static final int LAYOUT_WRITEHELPER4 = 97;

  /**
   * Keys are layout resource ids and values are the internal ids above. The initial capacity of 97
   * equals the number of put calls in the static block, so every entry fits the storage it starts
   * with.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(97);

  static {
    // Runs once during class initialisation, so the map is complete before any getDataBinder call
    // can read it. A layout left out here gets 0 from get, and getDataBinder returns null for it
    // instead of building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assign_composition_sync_exercise, LAYOUT_ACTIVITYASSIGNCOMPOSITIONSYNCEXERCISE);
    // Each put pairs one resource id with one internal id. Reusing an internal id here would send
    // two layouts to the same switch case, where only one tag string matches.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_at, LAYOUT_ACTIVITYAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_atd, LAYOUT_ACTIVITYATD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blue_tooth, LAYOUT_ACTIVITYBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_case, LAYOUT_ACTIVITYCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ce, LAYOUT_ACTIVITYCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment, LAYOUT_ACTIVITYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_commit_teacher_correct, LAYOUT_ACTIVITYCOMMITTEACHERCORRECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_composition_book, LAYOUT_ACTIVITYCOMPOSITIONBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_composition_execrice_result, LAYOUT_ACTIVITYCOMPOSITIONEXECRICERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_composition_group, LAYOUT_ACTIVITYCOMPOSITIONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_corrected_words, LAYOUT_ACTIVITYCORRECTEDWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_crt, LAYOUT_ACTIVITYCRT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_data_analysis, LAYOUT_ACTIVITYDATAANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exercise_modes, LAYOUT_ACTIVITYEXERCISEMODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_finish_dictation, LAYOUT_ACTIVITYFINISHDICTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hanzi_evaluate, LAYOUT_ACTIVITYHANZIEVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_has_commit_task_student, LAYOUT_ACTIVITYHASCOMMITTASKSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hwr_book, LAYOUT_ACTIVITYHWRBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hwr_detail, LAYOUT_ACTIVITYHWRDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hwr_list, LAYOUT_ACTIVITYHWRLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hwr_write, LAYOUT_ACTIVITYHWRWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_import_lesson_type, LAYOUT_ACTIVITYIMPORTLESSONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_introduce, LAYOUT_ACTIVITYINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_match, LAYOUT_ACTIVITYJOINMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITYMODIFYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notes_detail, LAYOUT_ACTIVITYNOTESDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notes_write, LAYOUT_ACTIVITYNOTESWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_off_line, LAYOUT_ACTIVITYOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_paragraph_sort, LAYOUT_ACTIVITYPARAGRAPHSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_commit_result, LAYOUT_ACTIVITYPENCOMMITRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_composition, LAYOUT_ACTIVITYPENCOMPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_device_search, LAYOUT_ACTIVITYPENDEVICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_error_book, LAYOUT_ACTIVITYPENERRORBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_exercise_write, LAYOUT_ACTIVITYPENEXERCISEWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_main, LAYOUT_ACTIVITYPENMAIN);
    // activity_pen_main1 has its own resource id and its own internal id 37. It is not a variant
    // of activity_pen_main, unlike the layout-land pair further down.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_main1, LAYOUT_ACTIVITYPENMAIN1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_mode, LAYOUT_ACTIVITYPENMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_write, LAYOUT_ACTIVITYPENWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_write_article, LAYOUT_ACTIVITYPENWRITEARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pen_write_paragraph, LAYOUT_ACTIVITYPENWRITEPARAGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking, LAYOUT_ACTIVITYRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking_bak, LAYOUT_ACTIVITYRANKINGBAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_paragraph, LAYOUT_ACTIVITYSELECTPARAGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_tongbu_detail, LAYOUT_ACTIVITYSHOWTONGBUDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_xie_duan_exercise_student_detail, LAYOUT_ACTIVITYSHOWXIEDUANEXERCISESTUDENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_tv, LAYOUT_ACTIVITYSINGLETV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_commit_detail, LAYOUT_ACTIVITYSTUDENTCOMMITDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_commit_tongbu, LAYOUT_ACTIVITYSTUDENTCOMMITTONGBU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_commit_xie_duan_detail, LAYOUT_ACTIVITYSTUDENTCOMMITXIEDUANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_exercise, LAYOUT_ACTIVITYSTUDENTEXERCISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_write, LAYOUT_ACTIVITYSTUDENTWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_write_tongbu, LAYOUT_ACTIVITYSTUDENTWRITETONGBU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sync, LAYOUT_ACTIVITYSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sync_exercise, LAYOUT_ACTIVITYSYNCEXERCISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sync_exercise_detail, LAYOUT_ACTIVITYSYNCEXERCISEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_write, LAYOUT_ACTIVITYTESTWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tongbu_exersice_teacher_detail, LAYOUT_ACTIVITYTONGBUEXERSICETEACHERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unit_detail_info, LAYOUT_ACTIVITYUNITDETAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unit_info, LAYOUT_ACTIVITYUNITINFO);
    // activity_watch_assign is registered only once, although two tag strings exist for it. The
    // layout-land variant has the same resource id, so one key covers both, and the branch on the
    // tag happens inside internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_assign, LAYOUT_ACTIVITYWATCHASSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_unit_detail_info, LAYOUT_ACTIVITYWATCHUNITDETAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_word_info_detail, LAYOUT_ACTIVITYWORDINFODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_word_listened, LAYOUT_ACTIVITYWORDLISTENED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_words_notes, LAYOUT_ACTIVITYWORDSNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_write, LAYOUT_ACTIVITYWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_write_level, LAYOUT_ACTIVITYWRITELEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_write_mode, LAYOUT_ACTIVITYWRITEMODE);
    // bar_layout maps to 69, so getDataBinder sends it to bucket (69 - 1) / 50 = 1, the second
    // switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bar_layout, LAYOUT_BARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_room, LAYOUT_DIALOGCREATEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_default1_content, LAYOUT_DIALOGDEFAULT1CONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_default1_head, LAYOUT_DIALOGDEFAULT1HEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_parent_view, LAYOUT_DIALOGPARENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_composition_sync_exercise, LAYOUT_FRAGMENTCOMPOSITIONSYNCEXERCISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter, LAYOUT_FRAGMENTENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_error, LAYOUT_FRAGMENTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_free_write, LAYOUT_FRAGMENTFREEWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pen_silently_write, LAYOUT_FRAGMENTPENSILENTLYWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_student_question, LAYOUT_FRAGMENTSTUDENTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subsection, LAYOUT_FRAGMENTSUBSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sync_exercise, LAYOUT_FRAGMENTSYNCEXERCISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_write_container, LAYOUT_LAYOUTWRITECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_write_drawer, LAYOUT_LAYOUTWRITEDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.match_item_view, LAYOUT_MATCHITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paragrap_item, LAYOUT_PARAGRAPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ranking_viewpager_item, LAYOUT_RANKINGVIEWPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view, LAYOUT_RECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_input_view, LAYOUT_SEARCHINPUTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_view, LAYOUT_SEARCHRESULTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_commit_bottom_item, LAYOUT_STUDENTCOMMITBOTTOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_write_bottom, LAYOUT_STUDENTWRITEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_help_view, LAYOUT_WRITEHELPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_helper_1, LAYOUT_WRITEHELPER1);
    // write_helper_11 maps to 94. Its key is its own resource id, not a derivation of
    // write_helper_1, so the two lookups are independent.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_helper_11, LAYOUT_WRITEHELPER11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_helper_2, LAYOUT_WRITEHELPER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_helper_3, LAYOUT_WRITEHELPER3);
    // The last entry; after it the map holds exactly 97 keys, one per internal id from 1 to 97.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_helper_4, LAYOUT_WRITEHELPER4);
  }

  /**
   * Builds the binding for internal ids 1 through 50. Each case accepts exactly one tag string and
   * constructs the matching binding class from the component and the view. Any other tag throws
   * IllegalArgumentException, and an id with no case falls through to null. The comparison is
   * written as literal.equals(tag), so a tag that is not a String simply fails to match and
   * throws, rather than causing a cast error.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The cases cover exactly the constants 1 to 50. getDataBinder only calls this method when (id
    // - 1) / 50 == 0, which is the same range.
    switch(internalId) {
      // Worked path: the resource id of activity_assign_composition_sync_exercise yields internal
      // id 1, (1 - 1) / 50 = 0 picks this method, and the tag
      // "layout/activity_assign_composition_sync_exercise_0" leads to the binding below.
      case  LAYOUT_ACTIVITYASSIGNCOMPOSITIONSYNCEXERCISE: {
        if ("layout/activity_assign_composition_sync_exercise_0".equals(tag)) {
          return new ActivityAssignCompositionSyncExerciseBindingImpl(component, view);
        }
        // The message includes whatever tag was received. Because getDataBinder rejects a null tag
        // before dispatching here, a tag reaching this line is non-null but wrong, for example a
        // different layout's tag on a view inflated for this id.
        throw new IllegalArgumentException("The tag for activity_assign_composition_sync_exercise is invalid. Received: " + tag);
      }
      // The match is exact, so the activity_atd tag "layout/activity_atd_0" never satisfies the
      // check for activity_at, even though the two names share a prefix.
      case  LAYOUT_ACTIVITYAT: {
        if ("layout/activity_at_0".equals(tag)) {
          return new ActivityAtBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_at is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYATD: {
        if ("layout/activity_atd_0".equals(tag)) {
          return new ActivityAtdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_atd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLUETOOTH: {
        if ("layout/activity_blue_tooth_0".equals(tag)) {
          return new ActivityBlueToothBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blue_tooth is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCASE: {
        if ("layout/activity_case_0".equals(tag)) {
          return new ActivityCaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_case is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCE: {
        if ("layout/activity_ce_0".equals(tag)) {
          return new ActivityCeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ce is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMENT: {
        if ("layout/activity_comment_0".equals(tag)) {
          return new ActivityCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMITTEACHERCORRECT: {
        if ("layout/activity_commit_teacher_correct_0".equals(tag)) {
          return new ActivityCommitTeacherCorrectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_commit_teacher_correct is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPOSITIONBOOK: {
        if ("layout/activity_composition_book_0".equals(tag)) {
          return new ActivityCompositionBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_composition_book is invalid. Received: " + tag);
      }
      // The tag must spell the layout name exactly as the resource does, "execrice" included.
      // Correcting the spelling only here would make every view of this layout throw.
      case  LAYOUT_ACTIVITYCOMPOSITIONEXECRICERESULT: {
        if ("layout/activity_composition_execrice_result_0".equals(tag)) {
          return new ActivityCompositionExecriceResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_composition_execrice_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPOSITIONGROUP: {
        if ("layout/activity_composition_group_0".equals(tag)) {
          return new ActivityCompositionGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_composition_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCORRECTEDWORDS: {
        if ("layout/activity_corrected_words_0".equals(tag)) {
          return new ActivityCorrectedWordsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_corrected_words is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCRT: {
        if ("layout/activity_crt_0".equals(tag)) {
          return new ActivityCrtBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_crt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDATAANALYSIS: {
        if ("layout/activity_data_analysis_0".equals(tag)) {
          return new ActivityDataAnalysisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_data_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXERCISEMODES: {
        if ("layout/activity_exercise_modes_0".equals(tag)) {
          return new ActivityExerciseModesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exercise_modes is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINISHDICTATION: {
        if ("layout/activity_finish_dictation_0".equals(tag)) {
          return new ActivityFinishDictationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_finish_dictation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHANZIEVALUATE: {
        if ("layout/activity_hanzi_evaluate_0".equals(tag)) {
          return new ActivityHanziEvaluateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hanzi_evaluate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHASCOMMITTASKSTUDENT: {
        if ("layout/activity_has_commit_task_student_0".equals(tag)) {
          return new ActivityHasCommitTaskStudentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_has_commit_task_student is invalid. Received: " + tag);
      }
      // The hwr layouts at ids 19 to 22 each demand their own tag; a view tagged for one of them
      // and passed with another's layout id ends in the exception rather than a wrong binding.
      case  LAYOUT_ACTIVITYHWRBOOK: {
        if ("layout/activity_hwr_book_0".equals(tag)) {
          return new ActivityHwrBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hwr_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHWRDETAIL: {
        if ("layout/activity_hwr_detail_0".equals(tag)) {
          return new ActivityHwrDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hwr_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHWRLIST: {
        if ("layout/activity_hwr_list_0".equals(tag)) {
          return new ActivityHwrListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hwr_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHWRWRITE: {
        if ("layout/activity_hwr_write_0".equals(tag)) {
          return new ActivityHwrWriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hwr_write is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMPORTLESSONTYPE: {
        if ("layout/activity_import_lesson_type_0".equals(tag)) {
          return new ActivityImportLessonTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_lesson_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTRODUCE: {
        if ("layout/activity_introduce_0".equals(tag)) {
          return new ActivityIntroduceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_introduce is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOINMATCH: {
        if ("layout/activity_join_match_0".equals(tag)) {
          return new ActivityJoinMatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_match is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYPWD: {
        if ("layout/activity_modify_pwd_0".equals(tag)) {
          return new ActivityModifyPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTESDETAIL: {
        if ("layout/activity_notes_detail_0".equals(tag)) {
          return new ActivityNotesDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notes_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTESWRITE: {
        if ("layout/activity_notes_write_0".equals(tag)) {
          return new ActivityNotesWriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notes_write is invalid. Received: " + tag);
      }
      // The tag suffix _0 appears on every layout here; only that exact form is accepted, so a tag
      // for the same layout with any other suffix throws.
      case  LAYOUT_ACTIVITYOFFLINE: {
        if ("layout/activity_off_line_0".equals(tag)) {
          return new ActivityOffLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_off_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPARAGRAPHSORT: {
        if ("layout/activity_paragraph_sort_0".equals(tag)) {
          return new ActivityParagraphSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_paragraph_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPENCOMMITRESULT: {
        if ("layout/activity_pen_commit_result_0".equals(tag)) {
          return new ActivityPenCommitResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_commit_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPENCOMPOSITION: {
        if ("layout/activity_pen_composition_0".equals(tag)) {
          return new ActivityPenCompositionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_composition is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPENDEVICESEARCH: {
        if ("layout/activity_pen_device_search_0".equals(tag)) {
          return new ActivityPenDeviceSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_device_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPENERRORBOOK: {
        if ("layout/activity_pen_error_book_0".equals(tag)) {
          return new ActivityPenErrorBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_error_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPENEXERCISEWRITE: {
        if ("layout/activity_pen_exercise_write_0".equals(tag)) {
          return new ActivityPenExerciseWriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_exercise_write is invalid. Received: " + tag);
      }
      // Id 36 accepts only "layout/activity_pen_main_0"; the tag of activity_pen_main1 fails here
      // and is handled by the next case, under id 37.
      case  LAYOUT_ACTIVITYPENMAIN: {
        if ("layout/activity_pen_main_0".equals(tag)) {
          return new ActivityPenMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_main is invalid. Received: " + tag);
      }
      // Id 37 gives ActivityPenMain1BindingImpl, a different class from the one built for id 36,
      // so the two layouts cannot share binding code through this mapper.
      case  LAYOUT_ACTIVITYPENMAIN1: {
        if ("layout/activity_pen_main1_0".equals(tag)) {
          return new ActivityPenMain1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_main1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPENMODE: {
        if ("layout/activity_pen_mode_0".equals(tag)) {
          return new ActivityPenModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPENWRITE: {
        if ("layout/activity_pen_write_0".equals(tag)) {
          return new ActivityPenWriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_write is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPENWRITEARTICLE: {
        if ("layout/activity_pen_write_article_0".equals(tag)) {
          return new ActivityPenWriteArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_write_article is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPENWRITEPARAGRAPH: {
        if ("layout/activity_pen_write_paragraph_0".equals(tag)) {
          return new ActivityPenWriteParagraphBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pen_write_paragraph is invalid. Received: " + tag);
      }
      // activity_ranking and activity_ranking_bak, ids 42 and 43, are two separate layouts, each
      // with its own tag and binding class.
      case  LAYOUT_ACTIVITYRANKING: {
        if ("layout/activity_ranking_0".equals(tag)) {
          return new ActivityRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRANKINGBAK: {
        if ("layout/activity_ranking_bak_0".equals(tag)) {
          return new ActivityRankingBakBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ranking_bak is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTPARAGRAPH: {
        if ("layout/activity_select_paragraph_0".equals(tag)) {
          return new ActivitySelectParagraphBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_paragraph is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOWTONGBUDETAIL: {
        if ("layout/activity_show_tongbu_detail_0".equals(tag)) {
          return new ActivityShowTongbuDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_tongbu_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOWXIEDUANEXERCISESTUDENTDETAIL: {
        if ("layout/activity_show_xie_duan_exercise_student_detail_0".equals(tag)) {
          return new ActivityShowXieDuanExerciseStudentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_xie_duan_exercise_student_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSINGLETV: {
        if ("layout/activity_single_tv_0".equals(tag)) {
          return new ActivitySingleTvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single_tv is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTUDENTCOMMITDETAIL: {
        if ("layout/activity_student_commit_detail_0".equals(tag)) {
          return new ActivityStudentCommitDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_student_commit_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTUDENTCOMMITTONGBU: {
        if ("layout/activity_student_commit_tongbu_0".equals(tag)) {
          return new ActivityStudentCommitTongbuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_student_commit_tongbu is invalid. Received: " + tag);
      }
      // Case 50 is the highest id this method can receive. The next layout in alphabetical order,
      // activity_student_exercise, sits in the second method.
      case  LAYOUT_ACTIVITYSTUDENTCOMMITXIEDUANDETAIL: {
        if ("layout/activity_student_commit_xie_duan_detail_0".equals(tag)) {
          return new ActivityStudentCommitXieDuanDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_student_commit_xie_duan_detail is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case above, such as an id of 51 or more passed in
    // directly. The dispatch in getDataBinder never sends those here.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 through 97. The tag rules and the exception are the
   * same as in internalGetViewDataBinding0, except that activity_watch_assign accepts two tags. An
   * id with no case falls through to null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Holds ids 51 to 97, 47 cases in all, the ones for which getDataBinder computes (id - 1) / 50
    // == 1.
    switch(internalId) {
      // Worked path: internal id 51 gives (51 - 1) / 50 = 1, so this is the first case the second
      // method can reach.
      case  LAYOUT_ACTIVITYSTUDENTEXERCISE: {
        if ("layout/activity_student_exercise_0".equals(tag)) {
          return new ActivityStudentExerciseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_student_exercise is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTUDENTWRITE: {
        if ("layout/activity_student_write_0".equals(tag)) {
          return new ActivityStudentWriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_student_write is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTUDENTWRITETONGBU: {
        if ("layout/activity_student_write_tongbu_0".equals(tag)) {
          return new ActivityStudentWriteTongbuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_student_write_tongbu is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYNC: {
        if ("layout/activity_sync_0".equals(tag)) {
          return new ActivitySyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sync is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYNCEXERCISE: {
        if ("layout/activity_sync_exercise_0".equals(tag)) {
          return new ActivitySyncExerciseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sync_exercise is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYNCEXERCISEDETAIL: {
        if ("layout/activity_sync_exercise_detail_0".equals(tag)) {
          return new ActivitySyncExerciseDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sync_exercise_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTWRITE: {
        if ("layout/activity_test_write_0".equals(tag)) {
          return new ActivityTestWriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_write is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTONGBUEXERSICETEACHERDETAIL: {
        if ("layout/activity_tongbu_exersice_teacher_detail_0".equals(tag)) {
          return new ActivityTongbuExersiceTeacherDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tongbu_exersice_teacher_detail is invalid. Received: " + tag);
      }
      // activity_unit_detail_info (59) and activity_unit_info (60) are separate layouts; their
      // tags differ after "activity_unit_", so each view binds only through its own case.
      case  LAYOUT_ACTIVITYUNITDETAILINFO: {
        if ("layout/activity_unit_detail_info_0".equals(tag)) {
          return new ActivityUnitDetailInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unit_detail_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNITINFO: {
        if ("layout/activity_unit_info_0".equals(tag)) {
          return new ActivityUnitInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unit_info is invalid. Received: " + tag);
      }
      // The only case that accepts two tags. "layout/activity_watch_assign_0" builds
      // ActivityWatchAssignBindingImpl and "layout-land/activity_watch_assign_0" builds
      // ActivityWatchAssignBindingLandImpl. The strings differ, so the order of the two checks
      // does not change the result, and any other tag throws.
      case  LAYOUT_ACTIVITYWATCHASSIGN: {
        if ("layout/activity_watch_assign_0".equals(tag)) {
          return new ActivityWatchAssignBindingImpl(component, view);
        }
        // The landscape tag reaches this branch, not the first, because its "layout-land/" prefix
        // never equals the portrait string. Both variants still share internal id 61 and one
        // resource id.
        if ("layout-land/activity_watch_assign_0".equals(tag)) {
          return new ActivityWatchAssignBindingLandImpl(component, view);
        }
        // The message names only the base layout, activity_watch_assign, not which of the two
        // accepted tags was expected.
        throw new IllegalArgumentException("The tag for activity_watch_assign is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATCHUNITDETAILINFO: {
        if ("layout/activity_watch_unit_detail_info_0".equals(tag)) {
          return new ActivityWatchUnitDetailInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_unit_detail_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORDINFODETAIL: {
        if ("layout/activity_word_info_detail_0".equals(tag)) {
          return new ActivityWordInfoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_word_info_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORDLISTENED: {
        if ("layout/activity_word_listened_0".equals(tag)) {
          return new ActivityWordListenedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_word_listened is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORDSNOTES: {
        if ("layout/activity_words_notes_0".equals(tag)) {
          return new ActivityWordsNotesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_words_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWRITE: {
        if ("layout/activity_write_0".equals(tag)) {
          return new ActivityWriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_write is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWRITELEVEL: {
        if ("layout/activity_write_level_0".equals(tag)) {
          return new ActivityWriteLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_write_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWRITEMODE: {
        if ("layout/activity_write_mode_0".equals(tag)) {
          return new ActivityWriteModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_write_mode is invalid. Received: " + tag);
      }
      // bar_layout, id 69, is the first case that does not start with activity_, and it follows
      // the same single-tag rule.
      case  LAYOUT_BARLAYOUT: {
        if ("layout/bar_layout_0".equals(tag)) {
          return new BarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREATEROOM: {
        if ("layout/dialog_create_room_0".equals(tag)) {
          return new DialogCreateRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_room is invalid. Received: " + tag);
      }
      // dialog_default1_content and dialog_default1_head, ids 71 and 72, each need their own tag,
      // even though the names differ only after "dialog_default1_".
      case  LAYOUT_DIALOGDEFAULT1CONTENT: {
        if ("layout/dialog_default1_content_0".equals(tag)) {
          return new DialogDefault1ContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_default1_content is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEFAULT1HEAD: {
        if ("layout/dialog_default1_head_0".equals(tag)) {
          return new DialogDefault1HeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_default1_head is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPARENTVIEW: {
        if ("layout/dialog_parent_view_0".equals(tag)) {
          return new DialogParentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_parent_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPOSITIONSYNCEXERCISE: {
        if ("layout/fragment_composition_sync_exercise_0".equals(tag)) {
          return new FragmentCompositionSyncExerciseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_composition_sync_exercise is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTER: {
        if ("layout/fragment_enter_0".equals(tag)) {
          return new FragmentEnterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTERROR: {
        if ("layout/fragment_error_0".equals(tag)) {
          return new FragmentErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFREEWRITE: {
        if ("layout/fragment_free_write_0".equals(tag)) {
          return new FragmentFreeWriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_free_write is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPENSILENTLYWRITE: {
        if ("layout/fragment_pen_silently_write_0".equals(tag)) {
          return new FragmentPenSilentlyWriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pen_silently_write is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTUDENTQUESTION: {
        if ("layout/fragment_student_question_0".equals(tag)) {
          return new FragmentStudentQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_student_question is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSECTION: {
        if ("layout/fragment_subsection_0".equals(tag)) {
          return new FragmentSubsectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subsection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSYNCEXERCISE: {
        if ("layout/fragment_sync_exercise_0".equals(tag)) {
          return new FragmentSyncExerciseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sync_exercise is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWRITECONTAINER: {
        if ("layout/layout_write_container_0".equals(tag)) {
          return new LayoutWriteContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_write_container is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWRITEDRAWER: {
        if ("layout/layout_write_drawer_0".equals(tag)) {
          return new LayoutWriteDrawerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_write_drawer is invalid. Received: " + tag);
      }
      case  LAYOUT_MATCHITEMVIEW: {
        if ("layout/match_item_view_0".equals(tag)) {
          return new MatchItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for match_item_view is invalid. Received: " + tag);
      }
      // The tag spells the layout name as it stands, paragrap_item, so it must stay identical to
      // the matching key in InnerLayoutIdLookup.
      case  LAYOUT_PARAGRAPITEM: {
        if ("layout/paragrap_item_0".equals(tag)) {
          return new ParagrapItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for paragrap_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RANKINGVIEWPAGERITEM: {
        if ("layout/ranking_viewpager_item_0".equals(tag)) {
          return new RankingViewpagerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ranking_viewpager_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEW: {
        if ("layout/recycler_view_0".equals(tag)) {
          return new RecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHINPUTVIEW: {
        if ("layout/search_input_view_0".equals(tag)) {
          return new SearchInputViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_input_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHRESULTVIEW: {
        if ("layout/search_result_view_0".equals(tag)) {
          return new SearchResultViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_view is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTCOMMITBOTTOMITEM: {
        if ("layout/student_commit_bottom_item_0".equals(tag)) {
          return new StudentCommitBottomItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for student_commit_bottom_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTWRITEBOTTOM: {
        if ("layout/student_write_bottom_0".equals(tag)) {
          return new StudentWriteBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for student_write_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_WRITEHELPVIEW: {
        if ("layout/write_help_view_0".equals(tag)) {
          return new WriteHelpViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_help_view is invalid. Received: " + tag);
      }
      // Id 93 accepts only "layout/write_helper_1_0". The tag for write_helper_11 differs after
      // "write_helper_1", so exact matching keeps these apart.
      case  LAYOUT_WRITEHELPER1: {
        if ("layout/write_helper_1_0".equals(tag)) {
          return new WriteHelper1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_helper_1 is invalid. Received: " + tag);
      }
      // Id 94 sits between write_helper_1 and write_helper_2 because of string ordering, and
      // builds WriteHelper11BindingImpl.
      case  LAYOUT_WRITEHELPER11: {
        if ("layout/write_helper_11_0".equals(tag)) {
          return new WriteHelper11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_helper_11 is invalid. Received: " + tag);
      }
      case  LAYOUT_WRITEHELPER2: {
        if ("layout/write_helper_2_0".equals(tag)) {
          return new WriteHelper2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_helper_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_WRITEHELPER3: {
        if ("layout/write_helper_3_0".equals(tag)) {
          return new WriteHelper3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_helper_3 is invalid. Received: " + tag);
      }
      // Id 97 is the last case. A new layout after it must be added here, or in a new method if
      // its id would pass 100.
      case  LAYOUT_WRITEHELPER4: {
        if ("layout/write_helper_4_0".equals(tag)) {
          return new WriteHelper4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for write_helper_4 is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case in this method, such as an id of 1 to 50 passed
    // in directly.
    return null;
  }

  /**
   * Single-root entry point. Resource id to internal id, then the tag check, then one of the two
   * switch methods. It returns null for any layout not registered in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an unknown resource id, which is why no internal id is 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the layouts registered above pass this guard. Any other id skips the tag check and goes
    // straight to the final null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these 97. An untagged view of
      // an unregistered layout therefore returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root view carries no tag is treated as an error, not a miss;
        // the switch methods need the tag to choose, and for activity_watch_assign to choose the
        // variant.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division buckets the ids in blocks of 50: id 1 gives 0, id 50 gives 49 / 50 = 0,
      // id 51 gives 50 / 50 = 1, and id 97 gives 96 / 50 = 1. Only buckets 0 and 1 have a case.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          // Bucket 0 covers internal ids 1 to 50, exactly the cases of
          // internalGetViewDataBinding0.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Bucket 1 covers internal ids 51 to 97, exactly the cases of
          // internalGetViewDataBinding1.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for unregistered layout ids, and for any bucket other than 0 or 1.
    return null;
  }

  /**
   * Entry point for a binding spread over several root views. It runs the same registration and
   * tag checks as the single-view overload, but with no cases it returns null for every layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is only read when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags of the other views in the array play no
      // part in the result.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The check still throws for a registered layout with an untagged first view, even though
        // the switch below produces no binding either way.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every bucket value falls through to the null below; none of
      // the 97 layouts is bound through this multi-view path.
      switch((localizedLayoutId-1)/50) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/activity_at_0" to its layout resource id. It
   * returns 0 for a null or unknown tag, the same "nothing found" value the rest of the class
   * uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the lookup means a null tag never touches InnerLayoutIdLookup, so that
    // class is not initialised by this call.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers its static initialiser, so the 98
    // entries are built lazily on the first non-null call and reused afterwards.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an unknown tag gives 0 rather than a
    // NullPointerException from converting a missing Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a binding-variable id to its name through InnerBrLookup. Only id 0 is registered, so
   * every other id returns null, which SparseArray.get gives for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and runs its static block, so the single entry exists
    // before the get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh one-element list on every call, holding a new instance of the base-adapters
   * mapper. Callers receive no shared list between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name,
    // DataBinderMapperImpl, as this class, and an unqualified name would refer to this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so that its static table is built only when convertBrIdToString first
   * reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 is a starting size, not a limit; the static block below stores one entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the only registered id, named "_all"; convertBrIdToString returns null for any
      // other id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * A nested holder for the tag-to-resource map, built on the first non-null call to getLayoutId.
   * Its keys must match the tag strings the switch methods compare against, character for
   * character.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 98 entries: one tag per layout for the 97 layouts, plus the extra layout-land tag of
     * activity_watch_assign.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(98);

    static {
      // Every key follows the form "layout/" + layout name + "_0", the same string the matching
      // switch case requires. Changing one side alone makes getLayoutId and getDataBinder disagree
      // about that layout.
      sKeys.put("layout/activity_assign_composition_sync_exercise_0", com.mitenia.sesame.composition.R.layout.activity_assign_composition_sync_exercise);
      sKeys.put("layout/activity_at_0", com.mitenia.sesame.composition.R.layout.activity_at);
      sKeys.put("layout/activity_atd_0", com.mitenia.sesame.composition.R.layout.activity_atd);
      sKeys.put("layout/activity_blue_tooth_0", com.mitenia.sesame.composition.R.layout.activity_blue_tooth);
      sKeys.put("layout/activity_case_0", com.mitenia.sesame.composition.R.layout.activity_case);
      sKeys.put("layout/activity_ce_0", com.mitenia.sesame.composition.R.layout.activity_ce);
      sKeys.put("layout/activity_comment_0", com.mitenia.sesame.composition.R.layout.activity_comment);
      sKeys.put("layout/activity_commit_teacher_correct_0", com.mitenia.sesame.composition.R.layout.activity_commit_teacher_correct);
      sKeys.put("layout/activity_composition_book_0", com.mitenia.sesame.composition.R.layout.activity_composition_book);
      // The key keeps the "execrice" spelling of the resource name, matching the tag the switch
      // case compares against.
      sKeys.put("layout/activity_composition_execrice_result_0", com.mitenia.sesame.composition.R.layout.activity_composition_execrice_result);
      sKeys.put("layout/activity_composition_group_0", com.mitenia.sesame.composition.R.layout.activity_composition_group);
      sKeys.put("layout/activity_corrected_words_0", com.mitenia.sesame.composition.R.layout.activity_corrected_words);
      sKeys.put("layout/activity_crt_0", com.mitenia.sesame.composition.R.layout.activity_crt);
      sKeys.put("layout/activity_data_analysis_0", com.mitenia.sesame.composition.R.layout.activity_data_analysis);
      sKeys.put("layout/activity_exercise_modes_0", com.mitenia.sesame.composition.R.layout.activity_exercise_modes);
      sKeys.put("layout/activity_finish_dictation_0", com.mitenia.sesame.composition.R.layout.activity_finish_dictation);
      sKeys.put("layout/activity_hanzi_evaluate_0", com.mitenia.sesame.composition.R.layout.activity_hanzi_evaluate);
      sKeys.put("layout/activity_has_commit_task_student_0", com.mitenia.sesame.composition.R.layout.activity_has_commit_task_student);
      sKeys.put("layout/activity_hwr_book_0", com.mitenia.sesame.composition.R.layout.activity_hwr_book);
      sKeys.put("layout/activity_hwr_detail_0", com.mitenia.sesame.composition.R.layout.activity_hwr_detail);
      sKeys.put("layout/activity_hwr_list_0", com.mitenia.sesame.composition.R.layout.activity_hwr_list);
      sKeys.put("layout/activity_hwr_write_0", com.mitenia.sesame.composition.R.layout.activity_hwr_write);
      sKeys.put("layout/activity_import_lesson_type_0", com.mitenia.sesame.composition.R.layout.activity_import_lesson_type);
      sKeys.put("layout/activity_introduce_0", com.mitenia.sesame.composition.R.layout.activity_introduce);
      sKeys.put("layout/activity_join_match_0", com.mitenia.sesame.composition.R.layout.activity_join_match);
      sKeys.put("layout/activity_modify_pwd_0", com.mitenia.sesame.composition.R.layout.activity_modify_pwd);
      sKeys.put("layout/activity_notes_detail_0", com.mitenia.sesame.composition.R.layout.activity_notes_detail);
      sKeys.put("layout/activity_notes_write_0", com.mitenia.sesame.composition.R.layout.activity_notes_write);
      sKeys.put("layout/activity_off_line_0", com.mitenia.sesame.composition.R.layout.activity_off_line);
      sKeys.put("layout/activity_paragraph_sort_0", com.mitenia.sesame.composition.R.layout.activity_paragraph_sort);
      sKeys.put("layout/activity_pen_commit_result_0", com.mitenia.sesame.composition.R.layout.activity_pen_commit_result);
      sKeys.put("layout/activity_pen_composition_0", com.mitenia.sesame.composition.R.layout.activity_pen_composition);
      sKeys.put("layout/activity_pen_device_search_0", com.mitenia.sesame.composition.R.layout.activity_pen_device_search);
      sKeys.put("layout/activity_pen_error_book_0", com.mitenia.sesame.composition.R.layout.activity_pen_error_book);
      sKeys.put("layout/activity_pen_exercise_write_0", com.mitenia.sesame.composition.R.layout.activity_pen_exercise_write);
      // activity_pen_main and activity_pen_main1, on the next line, are separate keys leading to
      // separate resource ids. Neither tag is a variant of the other.
      sKeys.put("layout/activity_pen_main_0", com.mitenia.sesame.composition.R.layout.activity_pen_main);
      sKeys.put("layout/activity_pen_main1_0", com.mitenia.sesame.composition.R.layout.activity_pen_main1);
      sKeys.put("layout/activity_pen_mode_0", com.mitenia.sesame.composition.R.layout.activity_pen_mode);
      sKeys.put("layout/activity_pen_write_0", com.mitenia.sesame.composition.R.layout.activity_pen_write);
      sKeys.put("layout/activity_pen_write_article_0", com.mitenia.sesame.composition.R.layout.activity_pen_write_article);
      sKeys.put("layout/activity_pen_write_paragraph_0", com.mitenia.sesame.composition.R.layout.activity_pen_write_paragraph);
      sKeys.put("layout/activity_ranking_0", com.mitenia.sesame.composition.R.layout.activity_ranking);
      sKeys.put("layout/activity_ranking_bak_0", com.mitenia.sesame.composition.R.layout.activity_ranking_bak);
      sKeys.put("layout/activity_select_paragraph_0", com.mitenia.sesame.composition.R.layout.activity_select_paragraph);
      sKeys.put("layout/activity_show_tongbu_detail_0", com.mitenia.sesame.composition.R.layout.activity_show_tongbu_detail);
      sKeys.put("layout/activity_show_xie_duan_exercise_student_detail_0", com.mitenia.sesame.composition.R.layout.activity_show_xie_duan_exercise_student_detail);
      sKeys.put("layout/activity_single_tv_0", com.mitenia.sesame.composition.R.layout.activity_single_tv);
      sKeys.put("layout/activity_student_commit_detail_0", com.mitenia.sesame.composition.R.layout.activity_student_commit_detail);
      sKeys.put("layout/activity_student_commit_tongbu_0", com.mitenia.sesame.composition.R.layout.activity_student_commit_tongbu);
      sKeys.put("layout/activity_student_commit_xie_duan_detail_0", com.mitenia.sesame.composition.R.layout.activity_student_commit_xie_duan_detail);
      sKeys.put("layout/activity_student_exercise_0", com.mitenia.sesame.composition.R.layout.activity_student_exercise);
      sKeys.put("layout/activity_student_write_0", com.mitenia.sesame.composition.R.layout.activity_student_write);
      sKeys.put("layout/activity_student_write_tongbu_0", com.mitenia.sesame.composition.R.layout.activity_student_write_tongbu);
      sKeys.put("layout/activity_sync_0", com.mitenia.sesame.composition.R.layout.activity_sync);
      sKeys.put("layout/activity_sync_exercise_0", com.mitenia.sesame.composition.R.layout.activity_sync_exercise);
      sKeys.put("layout/activity_sync_exercise_detail_0", com.mitenia.sesame.composition.R.layout.activity_sync_exercise_detail);
      sKeys.put("layout/activity_test_write_0", com.mitenia.sesame.composition.R.layout.activity_test_write);
      sKeys.put("layout/activity_tongbu_exersice_teacher_detail_0", com.mitenia.sesame.composition.R.layout.activity_tongbu_exersice_teacher_detail);
      sKeys.put("layout/activity_unit_detail_info_0", com.mitenia.sesame.composition.R.layout.activity_unit_detail_info);
      sKeys.put("layout/activity_unit_info_0", com.mitenia.sesame.composition.R.layout.activity_unit_info);
      // The portrait and landscape tags of activity_watch_assign both lead to the same resource
      // id. getLayoutId therefore cannot tell the variants apart; only getDataBinder's tag check
      // can.
      sKeys.put("layout/activity_watch_assign_0", com.mitenia.sesame.composition.R.layout.activity_watch_assign);
      // The layout-land tag is the only key without the "layout/" prefix. Without it, getLayoutId
      // would return 0 for the landscape root of activity_watch_assign.
      sKeys.put("layout-land/activity_watch_assign_0", com.mitenia.sesame.composition.R.layout.activity_watch_assign);
      sKeys.put("layout/activity_watch_unit_detail_info_0", com.mitenia.sesame.composition.R.layout.activity_watch_unit_detail_info);
      sKeys.put("layout/activity_word_info_detail_0", com.mitenia.sesame.composition.R.layout.activity_word_info_detail);
      sKeys.put("layout/activity_word_listened_0", com.mitenia.sesame.composition.R.layout.activity_word_listened);
      sKeys.put("layout/activity_words_notes_0", com.mitenia.sesame.composition.R.layout.activity_words_notes);
      sKeys.put("layout/activity_write_0", com.mitenia.sesame.composition.R.layout.activity_write);
      sKeys.put("layout/activity_write_level_0", com.mitenia.sesame.composition.R.layout.activity_write_level);
      sKeys.put("layout/activity_write_mode_0", com.mitenia.sesame.composition.R.layout.activity_write_mode);
      // bar_layout follows the same key pattern as the activity layouts; only the layout name
      // differs.
      sKeys.put("layout/bar_layout_0", com.mitenia.sesame.composition.R.layout.bar_layout);
      sKeys.put("layout/dialog_create_room_0", com.mitenia.sesame.composition.R.layout.dialog_create_room);
      sKeys.put("layout/dialog_default1_content_0", com.mitenia.sesame.composition.R.layout.dialog_default1_content);
      sKeys.put("layout/dialog_default1_head_0", com.mitenia.sesame.composition.R.layout.dialog_default1_head);
      sKeys.put("layout/dialog_parent_view_0", com.mitenia.sesame.composition.R.layout.dialog_parent_view);
      sKeys.put("layout/fragment_composition_sync_exercise_0", com.mitenia.sesame.composition.R.layout.fragment_composition_sync_exercise);
      sKeys.put("layout/fragment_enter_0", com.mitenia.sesame.composition.R.layout.fragment_enter);
      sKeys.put("layout/fragment_error_0", com.mitenia.sesame.composition.R.layout.fragment_error);
      sKeys.put("layout/fragment_free_write_0", com.mitenia.sesame.composition.R.layout.fragment_free_write);
      sKeys.put("layout/fragment_pen_silently_write_0", com.mitenia.sesame.composition.R.layout.fragment_pen_silently_write);
      sKeys.put("layout/fragment_student_question_0", com.mitenia.sesame.composition.R.layout.fragment_student_question);
      sKeys.put("layout/fragment_subsection_0", com.mitenia.sesame.composition.R.layout.fragment_subsection);
      sKeys.put("layout/fragment_sync_exercise_0", com.mitenia.sesame.composition.R.layout.fragment_sync_exercise);
      sKeys.put("layout/layout_write_container_0", com.mitenia.sesame.composition.R.layout.layout_write_container);
      sKeys.put("layout/layout_write_drawer_0", com.mitenia.sesame.composition.R.layout.layout_write_drawer);
      sKeys.put("layout/match_item_view_0", com.mitenia.sesame.composition.R.layout.match_item_view);
      sKeys.put("layout/paragrap_item_0", com.mitenia.sesame.composition.R.layout.paragrap_item);
      sKeys.put("layout/ranking_viewpager_item_0", com.mitenia.sesame.composition.R.layout.ranking_viewpager_item);
      sKeys.put("layout/recycler_view_0", com.mitenia.sesame.composition.R.layout.recycler_view);
      sKeys.put("layout/search_input_view_0", com.mitenia.sesame.composition.R.layout.search_input_view);
      sKeys.put("layout/search_result_view_0", com.mitenia.sesame.composition.R.layout.search_result_view);
      sKeys.put("layout/student_commit_bottom_item_0", com.mitenia.sesame.composition.R.layout.student_commit_bottom_item);
      sKeys.put("layout/student_write_bottom_0", com.mitenia.sesame.composition.R.layout.student_write_bottom);
      sKeys.put("layout/write_help_view_0", com.mitenia.sesame.composition.R.layout.write_help_view);
      // write_helper_1 and write_helper_11, on the next line, have distinct keys even though one
      // name is a prefix of the other, since HashMap matches whole strings.
      sKeys.put("layout/write_helper_1_0", com.mitenia.sesame.composition.R.layout.write_helper_1);
      sKeys.put("layout/write_helper_11_0", com.mitenia.sesame.composition.R.layout.write_helper_11);
      sKeys.put("layout/write_helper_2_0", com.mitenia.sesame.composition.R.layout.write_helper_2);
      sKeys.put("layout/write_helper_3_0", com.mitenia.sesame.composition.R.layout.write_helper_3);
      // The final key. Together with the layout-land entry this makes the 98 keys the capacity
      // above was sized for.
      sKeys.put("layout/write_helper_4_0", com.mitenia.sesame.composition.R.layout.write_helper_4);
    }
  }
}
