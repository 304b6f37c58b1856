package com.ax.yqview;

public final class R {

    public static final class attr {
        public static final int borderStrokeWidth = 2130903108;
        public static final int color_checked = 2130903241;
        public static final int color_tick = 2130903242;
        public static final int color_unchecked = 2130903243;
        public static final int color_unchecked_stroke = 2130903244;
        public static final int duration = 2130903286;
        public static final int fragmentAlpha = 2130903333;
        public static final int fragmentSelectColor = 2130903334;
        public static final int innerColor = 2130903365;
        public static final int linearAlpha = 2130903462;
        public static final int linearSelectColor = 2130903463;
        public static final int outerColor = 2130903493;
        public static final int speed = 2130903553;
        public static final int strokeColor = 2130903645;
        public static final int stroke_width = 2130903647;
        public static final int thuAlpha = 2130903715;
        public static final int thuSelectColor = 2130903716;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int dialog_bg = 2131165308;
        public static final int transparent = 2131165540;
        public static final int transparent_bg = 2131165541;

        private drawable() {
        }
    }

    public static final class id {
        public static final int dialog_view = 2131230899;
        public static final int lcv_circleload = 2131231203;
        public static final int loading_text = 2131231272;
        public static final int lv_circularring = 2131231273;
        public static final int rdv_right = 2131231399;
        public static final int speedOne = 2131231519;
        public static final int speedTwo = 2131231520;
        public static final int wv_wrong = 2131231878;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_memery_detail = 2131427398;
        public static final int loading_dialog_view = 2131427626;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623997;

        private string() {
        }
    }

    public static final class style {
        public static final int loading_dialog = 2131689985;
        public static final int transparent_dialog = 2131689990;
        public static final int yqfullscreen = 2131689991;

        private style() {
        }
    }

    public static final class styleable {
        public static final int RightDiaView_speed = 0;
        public static final int RightDiaView_strokeColor = 1;
        public static final int SmoothCheckBox_color_checked = 0;
        public static final int SmoothCheckBox_color_tick = 1;
        public static final int SmoothCheckBox_color_unchecked = 2;
        public static final int SmoothCheckBox_color_unchecked_stroke = 3;
        public static final int SmoothCheckBox_duration = 4;
        public static final int SmoothCheckBox_stroke_width = 5;
        public static final int WrongDiaView_speed = 0;
        public static final int WrongDiaView_strokeColor = 1;
        public static final int StateFragmentLayout_fragmentAlpha = 0;
        public static final int StateFragmentLayout_fragmentSelectColor = 1;
        public static final int StateLinearLayout_linearAlpha = 0;
        public static final int StateLinearLayout_linearSelectColor = 1;
        public static final int StrokeTextView_borderStrokeWidth = 0;
        public static final int StrokeTextView_innerColor = 1;
        public static final int StrokeTextView_outerColor = 2;
        public static final int ThumbnailView_thuAlpha = 0;
        public static final int ThumbnailView_thuSelectColor = 1;
        public static final int[] RightDiaView = {com.ax.yqview.R.attr.speed, com.ax.yqview.R.attr.strokeColor};
        public static final int[] SmoothCheckBox = {com.ax.yqview.R.attr.color_checked, com.ax.yqview.R.attr.color_tick, com.ax.yqview.R.attr.color_unchecked, com.ax.yqview.R.attr.color_unchecked_stroke, com.ax.yqview.R.attr.duration, com.ax.yqview.R.attr.stroke_width};
        public static final int[] StateFragmentLayout = {com.ax.yqview.R.attr.fragmentAlpha, com.ax.yqview.R.attr.fragmentSelectColor};
        public static final int[] StateLinearLayout = {com.ax.yqview.R.attr.linearAlpha, com.ax.yqview.R.attr.linearSelectColor};
        public static final int[] StrokeTextView = {com.ax.yqview.R.attr.borderStrokeWidth, com.ax.yqview.R.attr.innerColor, com.ax.yqview.R.attr.outerColor};
        public static final int[] ThumbnailView = {com.ax.yqview.R.attr.thuAlpha, com.ax.yqview.R.attr.thuSelectColor};
        public static final int[] WrongDiaView = {com.ax.yqview.R.attr.speed, com.ax.yqview.R.attr.strokeColor};

        private styleable() {
        }
    }

    private R() {
    }
}
