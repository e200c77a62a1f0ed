package com.obvorio.view;

public final class R {
    public static final class anim {
        public static final int reverse_down_anim = 2131034135;
        public static final int reverse_up_anim = 2131034136;
        public static final int rotating_anim = 2131034137;
    }
    public static final class attr {
        public static final int autoPlayInterval = 2130772152;
        public static final int bottomEdgeSwipeOffset = 2130772294;
        public static final int clickToClose = 2130772296;
        public static final int debugDraw = 2130772229;
        public static final int drag_edge = 2130772290;
        public static final int enableAutoPlay = 2130772151;
        public static final int enableRepeat = 2130772150;
        public static final int horizontalSpacing = 2130772226;
        public static final int icon_src = 2130772370;
        public static final int indicatorGravity = 2130772149;
        public static final int isNeedShowIndicatorOnOnlyOnePage = 2130772162;
        public static final int isNumberIndicator = 2130772158;
        public static final int layout_horizontalSpacing = 2130772231;
        public static final int layout_newLine = 2130772230;
        public static final int layout_verticalSpacing = 2130772232;
        public static final int leftEdgeSwipeOffset = 2130772291;
        public static final int line_color = 2130772367;
        public static final int line_dynamic_dimen = 2130772365;
        public static final int line_margin_side = 2130772364;
        public static final int line_stroke_width = 2130772366;
        public static final int numberIndicatorBackground = 2130772161;
        public static final int numberIndicatorTextColor = 2130772159;
        public static final int numberIndicatorTextSize = 2130772160;
        public static final int orientation = 2130772228;
        public static final int pageChangeDuration = 2130772153;
        public static final int placeholderDrawable = 2130772157;
        public static final int pointContainerBackground = 2130772144;
        public static final int pointContainerLeftRightPadding = 2130772146;
        public static final int pointDrawable = 2130772145;
        public static final int pointLeftRightMargin = 2130772148;
        public static final int pointTopBottomMargin = 2130772147;
        public static final int point_color = 2130772369;
        public static final int point_size = 2130772368;
        public static final int rightEdgeSwipeOffset = 2130772292;
        public static final int showPoints = 2130772143;
        public static final int show_mode = 2130772295;
        public static final int tipTextColor = 2130772155;
        public static final int tipTextSize = 2130772156;
        public static final int topEdgeSwipeOffset = 2130772293;
        public static final int transitionEffect = 2130772154;
        public static final int verticalSpacing = 2130772227;
    }
    public static final class drawable {
        public static final int background_loading_dialog = 2130837594;
        public static final int background_red_radius = 2130837595;
        public static final int background_tip_dialog = 2130837596;
        public static final int bg_corner = 2130837597;
        public static final int bg_corner_selected = 2130837598;
        public static final int bg_selector = 2130837601;
        public static final int drawable_banner_point = 2130837619;
        public static final int drawable_progress = 2130837628;
    }
    public static final class id {
        public static final int accordion = 2131755064;
        public static final int banner_indicatorId = 2131755012;
        public static final int alpha = 2131755065;
        public static final int bottom = 2131755059;
        public static final int btn_positive = 2131755580;
        public static final int center_horizontal = 2131755060;
        public static final int cube = 2131755066;
        public static final int defaultEffect = 2131755067;
        public static final int depth = 2131755068;
        public static final int fade = 2131755069;
        public static final int flip = 2131755070;
        public static final int giv_anim = 2131755564;
        public static final int head_view = 2131755563;
        public static final int horizontal = 2131755090;
        public static final int iv_logo = 2131755160;
        public static final int lay_down = 2131755099;
        public static final int layout_root = 2131755225;
        public static final int left = 2131755061;
        public static final int loadmore_view = 2131755570;
        public static final int loadstate_iv = 2131755574;
        public static final int loadstate_tv = 2131755573;
        public static final int loading_icon = 2131755572;
        public static final int progress = 2131755549;
        public static final int pull_icon = 2131755567;
        public static final int pull_logo = 2131755565;
        public static final int pull_out = 2131755100;
        public static final int pullup_icon = 2131755571;
        public static final int refreshing_icon = 2131755568;
        public static final int right = 2131755062;
        public static final int rotate = 2131755071;
        public static final int stack = 2131755072;
        public static final int state_iv = 2131755569;
        public static final int state_tv = 2131755566;
        public static final int toast_image = 2131755622;
        public static final int toast_text = 2131755623;
        public static final int top = 2131755063;
        public static final int tv_tip = 2131755178;
        public static final int vertical = 2131755091;
        public static final int zoom = 2131755073;
        public static final int zoomCenter = 2131755074;
        public static final int zoomFade = 2131755075;
        public static final int zoomStack = 2131755076;
    }
    public static final class layout {
        public static final int layout_banner_default_item = 2130968719;
        public static final int layout_center_toast = 2130968720;
        public static final int layout_loading_dialog = 2130968728;
        public static final int layout_refresh_gif_headview = 2130968736;
        public static final int layout_refresh_head = 2130968737;
        public static final int layout_refresh_listview = 2130968738;
        public static final int layout_refresh_load_more = 2130968739;
        public static final int layout_tag = 2130968743;
        public static final int layout_tip_dialog = 2130968744;
        public static final int toast_message_view = 2130968776;
    }
    public static final class string {
        public static final int load_fail = 2131296626;
        public static final int load_succeed = 2131296627;
        public static final int loading = 2131296628;
        public static final int pull_to_refresh = 2131296304;
        public static final int pull_up_to_load = 2131296839;
        public static final int refresh_fail = 2131296877;
        public static final int refresh_succeed = 2131296878;
        public static final int refreshing = 2131296305;
        public static final int release_to_load = 2131296989;
        public static final int release_to_refresh = 2131296306;
        public static final int makeSure = 2131296655;
    }
    public static final class mipmap {
        public static final int anim = 2130903042;
        public static final int ic_loading = 2130903073;
        public static final int load_failed = 2130903084;
        public static final int load_succeed = 2130903085;
        public static final int loading = 2130903086;
        public static final int loading_icon = 2130903087;
        public static final int pull_icon_big = 2130903167;
        public static final int pullup_icon_big = 2130903168;
        public static final int refresh_default_text = 2130903169;
        public static final int refresh_failed = 2130903170;
        public static final int refresh_icon_success = 2130903171;
        public static final int refresh_succeed = 2130903172;
        public static final int refresh_text = 2130903173;
        public static final int refreshing = 2130903174;
    }
    public static final class style {
        public static final int base_dialog = 2131427728;
        public static final int loading_dialog = 2131427730;
    }
    public static final class styleable {
        public static final int[] Banner = {
            2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136,
            2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144,
            2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152,
            2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160,
            2130772161, 2130772162
        };
        public static final int Banner_autoPlayInterval = 22;
        public static final int Banner_enableAutoPlay = 21;
        public static final int Banner_enableRepeat = 20;
        public static final int Banner_indicatorGravity = 19;
        public static final int Banner_isNeedShowIndicatorOnOnlyOnePage = 32;
        public static final int Banner_isNumberIndicator = 28;
        public static final int Banner_numberIndicatorBackground = 31;
        public static final int Banner_numberIndicatorTextColor = 29;
        public static final int Banner_numberIndicatorTextSize = 30;
        public static final int Banner_pageChangeDuration = 23;
        public static final int Banner_placeholderDrawable = 27;
        public static final int Banner_pointContainerBackground = 14;
        public static final int Banner_pointContainerLeftRightPadding = 16;
        public static final int Banner_pointDrawable = 15;
        public static final int Banner_pointLeftRightMargin = 18;
        public static final int Banner_pointTopBottomMargin = 17;
        public static final int Banner_showPoints = 13;
        public static final int Banner_tipTextColor = 25;
        public static final int Banner_tipTextSize = 26;
        public static final int Banner_transitionEffect = 24;
        public static final int[] FlowLayout_LayoutParams = {
            2130772230, 2130772231, 2130772232
        };
        public static final int FlowLayout_LayoutParams_layout_newLine = 0;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
        public static final int[] FlowLayout = {
            2130772226, 2130772227, 2130772228, 2130772229
        };
        public static final int FlowLayout_debugDraw = 3;
        public static final int FlowLayout_horizontalSpacing = 0;
        public static final int FlowLayout_orientation = 2;
        public static final int FlowLayout_verticalSpacing = 1;
        public static final int[] PullToRefreshListView = {
            16843049, 16843050
        };
        public static final int PullToRefreshListView_android_divider = 0;
        public static final int PullToRefreshListView_android_dividerHeight = 1;
        public static final int[] SwipeLayout = {
            2130772290, 2130772291, 2130772292, 2130772293,
            2130772294, 2130772295, 2130772296
        };
        public static final int SwipeLayout_bottomEdgeSwipeOffset = 4;
        public static final int SwipeLayout_clickToClose = 6;
        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_leftEdgeSwipeOffset = 1;
        public static final int SwipeLayout_rightEdgeSwipeOffset = 2;
        public static final int SwipeLayout_show_mode = 5;
        public static final int SwipeLayout_topEdgeSwipeOffset = 3;
        public static final int[] UnderLineLinearLayout = {
            2130772364, 2130772365, 2130772366, 2130772367,
            2130772368, 2130772369, 2130772370
        };
        public static final int UnderLineLinearLayout_icon_src = 6;
        public static final int UnderLineLinearLayout_line_color = 3;
        public static final int UnderLineLinearLayout_line_dynamic_dimen = 1;
        public static final int UnderLineLinearLayout_line_margin_side = 0;
        public static final int UnderLineLinearLayout_line_stroke_width = 2;
        public static final int UnderLineLinearLayout_point_color = 5;
        public static final int UnderLineLinearLayout_point_size = 4;
    };
}
