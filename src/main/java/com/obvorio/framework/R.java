package com.obvorio.framework;

public final class R {


    public static final class anim {
        public static final int fade_in = 0x7f050010;
        public static final int fade_out = 0x7f050011;
        public static final int reverse_down_anim = 0x7f050017;
        public static final int reverse_up_anim = 0x7f050018;
        public static final int rotating_anim = 0x7f050019;
        public static final int slide_bottom_in = 0x7f05001a;
        public static final int slide_bottom_out = 0x7f05001b;
        public static final int slide_top_out = 0x7f05001c;
    }

    public static final class attr {
        public static final int autoPlayInterval = 0x7f0100b8;
        public static final int bottomEdgeSwipeOffset = 0x7f010146;
        public static final int clickToClose = 0x7f010148;
        public static final int debugDraw = 0x7f010105;
        public static final int drag_edge = 0x7f010142;
        public static final int enableAutoPlay = 0x7f0100b7;
        public static final int enableRepeat = 0x7f0100b6;
        public static final int horizontalSpacing = 0x7f010102;
        public static final int icon_src = 0x7f010192;
        public static final int indicatorGravity = 0x7f0100b5;
        public static final int isNeedShowIndicatorOnOnlyOnePage = 0x7f0100c2;
        public static final int isNumberIndicator = 0x7f0100be;
        public static final int layout_horizontalSpacing = 0x7f010107;
        public static final int layout_newLine = 0x7f010106;
        public static final int layout_verticalSpacing = 0x7f010108;
        public static final int leftEdgeSwipeOffset = 0x7f010143;
        public static final int line_color = 0x7f01018f;
        public static final int line_dynamic_dimen = 0x7f01018d;
        public static final int line_margin_side = 0x7f01018c;
        public static final int line_stroke_width = 0x7f01018e;
        public static final int numberIndicatorBackground = 0x7f0100c1;
        public static final int numberIndicatorTextColor = 0x7f0100bf;
        public static final int numberIndicatorTextSize = 0x7f0100c0;
        public static final int orientation = 0x7f010104;
        public static final int pageChangeDuration = 0x7f0100b9;
        public static final int placeholderDrawable = 0x7f0100bd;
        public static final int pointContainerBackground = 0x7f0100b0;
        public static final int pointContainerLeftRightPadding = 0x7f0100b2;
        public static final int pointDrawable = 0x7f0100b1;
        public static final int pointLeftRightMargin = 0x7f0100b4;
        public static final int pointTopBottomMargin = 0x7f0100b3;
        public static final int point_color = 0x7f010191;
        public static final int point_size = 0x7f010190;
        public static final int rightEdgeSwipeOffset = 0x7f010144;
        public static final int showPoints = 0x7f0100af;
        public static final int show_mode = 0x7f010147;
        public static final int tipTextColor = 0x7f0100bb;
        public static final int tipTextSize = 0x7f0100bc;
        public static final int topEdgeSwipeOffset = 0x7f010145;
        public static final int transitionEffect = 0x7f0100ba;
        public static final int verticalSpacing = 0x7f010103;
    }

    public static final class drawable {
        public static final int background_loading_dialog = 0x7f02005a;
        public static final int background_red_radius = 0x7f02005b;
        public static final int background_tip_dialog = 0x7f02005c;
        public static final int bg_corner = 0x7f02005d;
        public static final int bg_corner_selected = 0x7f02005e;
        public static final int bg_selector = 0x7f020061;
        public static final int drawable_banner_point = 0x7f020073;
        public static final int drawable_progress = 0x7f02007c;
    }

    public static final class id {
        public static final int accordion = 0x7f100038;
        public static final int alpha = 0x7f100039;
        public static final int banner_indicatorId = 0x7f100004;
        public static final int bottom = 0x7f100033;
        public static final int btn_positive = 0x7f10023c;
        public static final int center_horizontal = 0x7f100034;
        public static final int cube = 0x7f10003a;
        public static final int defaultEffect = 0x7f10003b;
        public static final int depth = 0x7f10003c;
        public static final int fade = 0x7f10003d;
        public static final int flip = 0x7f10003e;
        public static final int fragment_container = 0x7f1000b2;
        public static final int giv_anim = 0x7f10022c;
        public static final int head_view = 0x7f10022b;
        public static final int horizontal = 0x7f100052;
        public static final int iv_logo = 0x7f100098;
        public static final int lay_down = 0x7f10005b;
        public static final int layout_root = 0x7f1000d9;
        public static final int left = 0x7f100035;
        public static final int loading_icon = 0x7f100234;
        public static final int loadmore_view = 0x7f100232;
        public static final int loadstate_iv = 0x7f100236;
        public static final int loadstate_tv = 0x7f100235;
        public static final int progress = 0x7f10021d;
        public static final int pull_icon = 0x7f10022f;
        public static final int pull_logo = 0x7f10022d;
        public static final int pull_out = 0x7f10005c;
        public static final int pullup_icon = 0x7f100233;
        public static final int refreshing_icon = 0x7f100230;
        public static final int right = 0x7f100036;
        public static final int rotate = 0x7f10003f;
        public static final int stack = 0x7f100040;
        public static final int state_iv = 0x7f100231;
        public static final int state_tv = 0x7f10022e;
        public static final int toast_image = 0x7f100266;
        public static final int toast_text = 0x7f100267;
        public static final int top = 0x7f100037;
        public static final int tv_tip = 0x7f1000aa;
        public static final int vertical = 0x7f100053;
        public static final int zoom = 0x7f100041;
        public static final int zoomCenter = 0x7f100042;
        public static final int zoomFade = 0x7f100043;
        public static final int zoomStack = 0x7f100044;
    }

    public static final class layout {
        public static final int activity_base = 0x7f040020;
        public static final int layout_banner_default_item = 0x7f04008f;
        public static final int layout_center_toast = 0x7f040090;
        public static final int layout_loading_dialog = 0x7f040098;
        public static final int layout_refresh_gif_headview = 0x7f0400a0;
        public static final int layout_refresh_head = 0x7f0400a1;
        public static final int layout_refresh_listview = 0x7f0400a2;
        public static final int layout_refresh_load_more = 0x7f0400a3;
        public static final int layout_tag = 0x7f0400a7;
        public static final int layout_tip_dialog = 0x7f0400a8;
        public static final int toast_message_view = 0x7f0400c8;
    }

    public static final class mipmap {
        public static final int anim = 0x7f030002;
        public static final int ic_loading = 0x7f030021;
        public static final int load_failed = 0x7f03002c;
        public static final int load_succeed = 0x7f03002d;
        public static final int loading = 0x7f03002e;
        public static final int loading_icon = 0x7f03002f;
        public static final int pull_icon_big = 0x7f03007f;
        public static final int pullup_icon_big = 0x7f030080;
        public static final int refresh_default_text = 0x7f030081;
        public static final int refresh_failed = 0x7f030082;
        public static final int refresh_icon_success = 0x7f030083;
        public static final int refresh_succeed = 0x7f030084;
        public static final int refresh_text = 0x7f030085;
        public static final int refreshing = 0x7f030086;
    }

    public static final class string {
        public static final int load_fail = 0x7f090172;
        public static final int load_succeed = 0x7f090173;
        public static final int loading = 0x7f090174;
        public static final int makeSure = 0x7f09018f;
        public static final int pull_to_refresh = 0x7f090030;
        public static final int pull_up_to_load = 0x7f090247;
        public static final int refresh_fail = 0x7f09026d;
        public static final int refresh_succeed = 0x7f09026e;
        public static final int refreshing = 0x7f090031;
        public static final int release_to_load = 0x7f0902dd;
        public static final int release_to_refresh = 0x7f090032;
    }

    public static final class style {
        public static final int base_dialog = 0x7f0b0190;
        public static final int loading_dialog = 0x7f0b0192;
    }

    public static final class styleable {
        public static final int Banner_autoPlayInterval = 0x00000016;
        public static final int Banner_enableAutoPlay = 0x00000015;
        public static final int Banner_enableRepeat = 0x00000014;
        public static final int Banner_indicatorGravity = 0x00000013;
        public static final int Banner_isNeedShowIndicatorOnOnlyOnePage = 0x00000020;
        public static final int Banner_isNumberIndicator = 0x0000001c;
        public static final int Banner_numberIndicatorBackground = 0x0000001f;
        public static final int Banner_numberIndicatorTextColor = 0x0000001d;
        public static final int Banner_numberIndicatorTextSize = 0x0000001e;
        public static final int Banner_pageChangeDuration = 0x00000017;
        public static final int Banner_placeholderDrawable = 0x0000001b;
        public static final int Banner_pointContainerBackground = 0x0000000e;
        public static final int Banner_pointContainerLeftRightPadding = 0x00000010;
        public static final int Banner_pointDrawable = 0x0000000f;
        public static final int Banner_pointLeftRightMargin = 0x00000012;
        public static final int Banner_pointTopBottomMargin = 0x00000011;
        public static final int Banner_showPoints = 0x0000000d;
        public static final int Banner_tipTextColor = 0x00000019;
        public static final int Banner_tipTextSize = 0x0000001a;
        public static final int Banner_transitionEffect = 0x00000018;
        public static final int[] Banner = {0x7f0100a2, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7,
                0x7f0100a8, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af,
                0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7,
                0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc, 0x7f0100bd, 0x7f0100be, 0x7f0100bf,
                0x7f0100c0, 0x7f0100c1, 0x7f0100c2};
        public static final int[] FlowLayout = {0x7f010102, 0x7f010103, 0x7f010104, 0x7f010105};
        public static final int[] FlowLayout_LayoutParams = {0x7f010106, 0x7f010107, 0x7f010108};
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 0x00000001;
        public static final int FlowLayout_LayoutParams_layout_newLine = 0x00000000;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 0x00000002;
        public static final int FlowLayout_debugDraw = 0x00000003;
        public static final int FlowLayout_horizontalSpacing = 0x00000000;
        public static final int FlowLayout_orientation = 0x00000002;
        public static final int FlowLayout_verticalSpacing = 0x00000001;
        public static final int[] PullToRefreshListView = {16843049, 16843050};
        public static final int PullToRefreshListView_android_divider = 0x00000000;
        public static final int PullToRefreshListView_android_dividerHeight = 0x00000001;
        public static final int SwipeLayout_bottomEdgeSwipeOffset = 0x00000004;
        public static final int SwipeLayout_clickToClose = 0x00000006;
        public static final int SwipeLayout_drag_edge = 0x00000000;
        public static final int SwipeLayout_leftEdgeSwipeOffset = 0x00000001;
        public static final int SwipeLayout_rightEdgeSwipeOffset = 0x00000002;
        public static final int SwipeLayout_show_mode = 0x00000005;
        public static final int SwipeLayout_topEdgeSwipeOffset = 0x00000003;
        public static final int[] SwipeLayout = {0x7f010142, 0x7f010143, 0x7f010144, 0x7f010145, 0x7f010146,
                0x7f010147, 0x7f010148};
        public static final int[] UnderLineLinearLayout = {0x7f01018c, 0x7f01018d, 0x7f01018e, 0x7f01018f,
                0x7f010190, 0x7f010191, 0x7f010192};
        public static final int UnderLineLinearLayout_icon_src = 0x00000006;
        public static final int UnderLineLinearLayout_line_color = 0x00000003;
        public static final int UnderLineLinearLayout_line_dynamic_dimen = 0x00000001;
        public static final int UnderLineLinearLayout_line_margin_side = 0x00000000;
        public static final int UnderLineLinearLayout_line_stroke_width = 0x00000002;
        public static final int UnderLineLinearLayout_point_color = 0x00000005;
        public static final int UnderLineLinearLayout_point_size = 0x00000004;
    }
}
