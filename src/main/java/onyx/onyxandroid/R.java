package onyx.onyxandroid;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f09000b;
        public static final int AppTheme = 0x7f090090;
        public static final int IapProgressBar = 0x7f0900c1;
        public static final int Theme_Empty = 0x7f090100;
    }

    public static final class string {
        public static final int IDS_SAPPS_BODY_WAITING_ING = 0x7f070015;
        public static final int IDS_SAPPS_HEADER_ITEM_PURCHASED = 0x7f070016;
        public static final int IDS_SAPPS_POP_ALREADY_PURCHASED = 0x7f070017;
        public static final int IDS_SAPPS_POP_AN_ERROR_OCCURRED_WHILE_RESETTING_SAMSUNG_IN_APP_PURCHASE = 0x7f070018;
        public static final int IDS_SAPPS_POP_AN_INVALID_VALUE_HAS_BEEN_PROVIDED_FOR_SAMSUNG_IN_APP_PURCHASE = 0x7f070019;
        public static final int IDS_SAPPS_POP_AN_UNEXPECTED_ERROR_HAS_OCCURRED_SAMSUNG_ACCOUNT_AUTHENTICATION_HAS_BEEN_CANCELLED = 0x7f07001a;
        public static final int IDS_SAPPS_POP_A_NEW_VERSION_OF_SAMSUNG_IN_APP_PURCHASE_IS_AVAILABLE_UPDATE_Q = 0x7f07001b;
        public static final int IDS_SAPPS_POP_NETWORK_UNAVAILABLE = 0x7f07001c;
        public static final int IDS_SAPPS_POP_PAYMENT_CANCELLED = 0x7f07001d;
        public static final int IDS_SAPPS_POP_PRODUCT_DOES_NOT_EXIST_IN_THIS_STORE = 0x7f07001e;
        public static final int IDS_SAPPS_POP_SAMSUNG_IN_APP_PURCHASE = 0x7f07001f;
        public static final int IDS_SAPPS_POP_SAMSUNG_IN_APP_PURCHASE_NEEDS_TO_BE_UPDATED = 0x7f070020;
        public static final int IDS_SAPPS_POP_TO_PURCHASE_ITEMS_YOU_NEED_TO_INSTALL_SAMSUNG_IN_APP_PURCHASE_INSTALL_Q = 0x7f070021;
        public static final int IDS_SAPPS_POP_UNKNOWN_ERROR_OCCURRED = 0x7f070022;
        public static final int IDS_SAPPS_POP_YOUR_PURCHASE_VIA_SAMSUNG_IN_APP_PURCHASE_IS_INVALID_A_FAKE_APPLICATION_HAS_BEEN_DETECTED_CHECK_THE_APP_MSG = 0x7f070023;
        public static final int app_name = 0x7f070031;
        public static final int dlg_msg_payment_success = 0x7f070024;
        public static final int hello = 0x7f070032;
        public static final int local_service_started = 0x7f070033;
        public static final int local_service_stopped = 0x7f070034;
        public static final int service_name = 0x7f070035;
    }

    public static final class layout {
        public static final int list_item_icon_text = 0x7f04001a;
        public static final int list_item_icon_text_icon = 0x7f04001b;
        public static final int list_item_icon_text_icon_text = 0x7f04001c;
        public static final int list_item_icon_text_icon_text_rat = 0x7f04001d;
        public static final int list_item_icon_text_info = 0x7f04001e;
        public static final int list_item_icon_text_text = 0x7f04001f;
        public static final int list_item_icon_text_text_rat = 0x7f040020;
        public static final int list_item_text = 0x7f040021;
        public static final int progress_dialog = 0x7f04002a;
        public static final int progressbar_1 = 0x7f04002b;
        public static final int sliding_view = 0x7f04002f;
        public static final int tabcontroller = 0x7f040031;
    }

    public static final class id {
        public static final int LinearLayout01 = 0x7f0c006b;
        public static final int body = 0x7f0c0063;
        public static final int content = 0x7f0c0067;
        public static final int drawer = 0x7f0c0065;
        public static final int handle = 0x7f0c0066;
        public static final int icon = 0x7f0c002c;
        public static final int icon2 = 0x7f0c0055;
        public static final int linearlayout_root = 0x7f0c0068;
        public static final int message = 0x7f0c0064;
        public static final int progress_horizontal = 0x7f0c0006;
        public static final int ratingbar = 0x7f0c0057;
        public static final int tabcontroller_tabhost = 0x7f0c006a;
        public static final int text = 0x7f0c0054;
        public static final int text2 = 0x7f0c0056;
        public static final int textview_header = 0x7f0c0069;
    }

    public static final class drawable {
        public static final int button_custom_up = 0x7f020059;
        public static final int button_disabled = 0x7f02005a;
        public static final int button_normal = 0x7f02005b;
        public static final int button_pressed = 0x7f02005c;
        public static final int button_rect_clicked = 0x7f02005d;
        public static final int button_rect_unclicked = 0x7f02005e;
        public static final int button_rectangle = 0x7f02005f;
        public static final int button_zoom = 0x7f020060;
        public static final int checkbox_checked = 0x7f020061;
        public static final int checkbox_checked_inactive = 0x7f020062;
        public static final int checkbox_unchecked = 0x7f020063;
        public static final int checkbox_unchecked_inactive = 0x7f020064;
        public static final int combobg = 0x7f020065;
        public static final int combobg_inactive = 0x7f020066;
        public static final int custom_button = 0x7f020067;
        public static final int custom_checkbox = 0x7f020068;
        public static final int custom_radio = 0x7f020069;
        public static final int d_splitvert = 0x7f02006a;
        public static final int dialog_full_holo_light = 0x7f02006b;
        public static final int dir_arrow = 0x7f02006c;
        public static final int dir_cross = 0x7f02006d;
        public static final int dir_point = 0x7f02006e;
        public static final int dm01 = 0x7f02006f;
        public static final int e_splitvert = 0x7f020071;
        public static final int flag = 0x7f020072;
        public static final int flame = 0x7f020073;
        public static final int font_arial = 0x7f020074;
        public static final int font_pos = 0x7f020075;
        public static final int glassybackground = 0x7f020076;
        public static final int gradient_box = 0x7f020077;
        public static final int gradient_box_nocorner = 0x7f020078;
        public static final int gradient_box_nocorner_tabcontroller = 0x7f020079;
        public static final int grid = 0x7f02007a;
        public static final int grid_white = 0x7f02007b;
        public static final int hut = 0x7f02007c;
        public static final int hut_red = 0x7f02007d;
        public static final int info_box = 0x7f02007e;
        public static final int infosmall = 0x7f02007f;
        public static final int kringel = 0x7f020080;
        public static final int l_logo = 0x7f020081;
        public static final int l_map = 0x7f020082;
        public static final int legend = 0x7f020083;
        public static final int list_selector = 0x7f020084;
        public static final int logo = 0x7f020085;
        public static final int mt_sel = 0x7f020087;
        public static final int open_map = 0x7f020088;
        public static final int peak = 0x7f020089;
        public static final int peak_cross = 0x7f02008a;
        public static final int peak_pink = 0x7f02008b;
        public static final int poi2 = 0x7f02008c;
        public static final int poi_pot = 0x7f02008d;
        public static final int poi_selected2 = 0x7f02008e;
        public static final int progressbar_middle = 0x7f02008f;
        public static final int radio_checked = 0x7f020090;
        public static final int radio_unchecked = 0x7f020091;
        public static final int skydome = 0x7f020092;
        public static final int splitany = 0x7f020093;
        public static final int texteditbg = 0x7f020094;
        public static final int texteditbg_disabled = 0x7f020095;
        public static final int town = 0x7f020096;
        public static final int trust = 0x7f020097;
        public static final int tw_widget_progressbar_effect_holo_light = 0x7f020098;
        public static final int tw_widget_progressbar_holo_light = 0x7f020099;
        public static final int village = 0x7f02009a;
        public static final int white_box = 0x7f02009b;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080011;
        public static final int activity_vertical_margin = 0x7f080049;
        public static final int fab_margin = 0x7f08004c;
        public static final int page_loading_textview_textsize = 0x7f080053;
    }

    public static final class color {
        public static final int dark_blue = 0x7f0b0012;
        public static final int dark_gray = 0x7f0b0013;
        public static final int default_color = 0x7f0b0014;
        public static final int selecteditemcolor = 0x7f0b0039;
        public static final int white = 0x7f0b003e;
    }
}
