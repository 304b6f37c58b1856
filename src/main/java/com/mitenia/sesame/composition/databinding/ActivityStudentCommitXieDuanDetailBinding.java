/*
 * Abstract binding for a detail screen that finds nine views under the root view once, at
 * construction, and exposes them as public final fields. These are two header labels, a name
 * label, a rating row and its BaseRatingBar, a content text, a RecyclerView and two
 * part-navigation labels. The calling code reads and changes these views directly, since the
 * binding holds no other state.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.R;

public abstract class ActivityStudentCommitXieDuanDetailBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView title;
    public final TextView name;
    public final LinearLayout llRating;
    /**
     * A BaseRatingBar reference; any subclass of it placed in the layout under this id also fits
     * this field.
     */
    public final BaseRatingBar rating;
    /**
     * Declared as TextView, so an EditText in the layout also fits, since EditText extends
     * TextView.
     */
    public final TextView etContent;
    public final RecyclerView recyclerView;
    public final TextView prePart;
    public final TextView nextPart;

    /**
     * The lookups run once, after super(root); a missing id leaves its field null, and a view of
     * an unrelated type throws ClassCastException.
     */
    protected ActivityStudentCommitXieDuanDetailBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        name = root.findViewById(R.id.name);
        llRating = root.findViewById(R.id.llRating);
        rating = root.findViewById(R.id.rating);
        etContent = root.findViewById(R.id.etContent);
        recyclerView = root.findViewById(R.id.recyclerView);
        prePart = root.findViewById(R.id.prePart);
        nextPart = root.findViewById(R.id.nextPart);
    }
}
