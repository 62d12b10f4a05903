package vo.threes.util;

public final class R {

    private R() {
    }

    public static final class attr {
        private attr() {}

        public static final int adSize = 0x7f010000;
        public static final int adUnitId = 0x7f010001;
        public static final int alpha = 0x7f010002;
        public static final int buttonSize = 0x7f010003;
        public static final int circleCrop = 0x7f010004;
        public static final int colorScheme = 0x7f010005;
        public static final int imageAspectRatio = 0x7f010012;
        public static final int imageAspectRatioAdjust = 0x7f010013;
        public static final int scopeUris = 0x7f01001e;
    }

    public static final class color {
        private color() {}

        public static final int common_google_signin_btn_text_dark = 0x7f030002;
        public static final int common_google_signin_btn_text_dark_default = 0x7f030003;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f030004;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f030005;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f030006;
        public static final int common_google_signin_btn_text_light = 0x7f030007;
        public static final int common_google_signin_btn_text_light_default = 0x7f030008;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f030009;
        public static final int common_google_signin_btn_text_light_focused = 0x7f03000a;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f03000b;
    }

    public static final class dimen {
        private dimen() {}

        public static final int notification_large_icon_height = 0x7f04000b;
        public static final int notification_large_icon_width = 0x7f04000c;
        public static final int notification_subtext_size = 0x7f040013;
    }

    public static final class drawable {
        private drawable() {}

        public static final int common_full_open_on_phone = 0x7f050001;
        public static final int common_google_signin_btn_icon_dark = 0x7f050002;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f050003;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f050004;
        public static final int common_google_signin_btn_icon_light = 0x7f050007;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f050008;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f050009;
        public static final int common_google_signin_btn_text_dark = 0x7f05000b;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f05000c;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f05000d;
        public static final int common_google_signin_btn_text_light = 0x7f050010;
        public static final int common_google_signin_btn_text_light_focused = 0x7f050011;
        public static final int common_google_signin_btn_text_light_normal = 0x7f050012;
        public static final int ic_launcher = 0x7f050016;
        public static final int notification_template_icon_bg = 0x7f05001f;
    }

    public static final class id {
        private id() {}

        public static final int action_divider = 0x7f060022;
        public static final int adjust_height = 0x7f060026;
        public static final int adjust_width = 0x7f060027;
        public static final int auto = 0x7f06002a;
        public static final int bottom = 0x7f06002c;
        public static final int center = 0x7f06002d;
        public static final int chronometer = 0x7f060030;
        public static final int dark = 0x7f060033;
        public static final int end = 0x7f060035;
        public static final int icon = 0x7f06003a;
        public static final int icon_only = 0x7f06003c;
        public static final int info = 0x7f06003d;
        public static final int light = 0x7f060040;
        public static final int line1 = 0x7f060041;
        public static final int line3 = 0x7f060042;
        public static final int none = 0x7f060043;
        public static final int normal = 0x7f060044;
        public static final int standard = 0x7f06004d;
        public static final int text = 0x7f06005c;
        public static final int text2 = 0x7f06005d;
        public static final int time = 0x7f06005e;
        public static final int title = 0x7f06005f;
        public static final int top = 0x7f060060;
        public static final int wide = 0x7f060066;
    }

    public static final class integer {
        private integer() {}
        public static final int google_play_services_version = 0x7f070000;
        public static final int status_bar_notification_info_maxnum = 0x7f070001;
    }

    public static final class layout {
        private layout() {}
        public static final int notification_template_part_chronometer = 0x7f080005;
        public static final int notification_template_part_time = 0x7f080006;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 0x7f0b0007;
        public static final int common_google_play_services_enable_button = 0x7f0b0008;
        public static final int common_google_play_services_enable_text = 0x7f0b0009;
        public static final int common_google_play_services_enable_title = 0x7f0b000a;
        public static final int common_google_play_services_install_button = 0x7f0b000b;
        public static final int common_google_play_services_install_text = 0x7f0b000c;
        public static final int common_google_play_services_install_title = 0x7f0b000d;
        public static final int common_google_play_services_notification_ticker = 0x7f0b000f;
        public static final int common_google_play_services_unknown_issue = 0x7f0b0010;
        public static final int common_google_play_services_unsupported_text = 0x7f0b0011;
        public static final int common_google_play_services_update_button = 0x7f0b0012;
        public static final int common_google_play_services_update_text = 0x7f0b0013;
        public static final int common_google_play_services_update_title = 0x7f0b0014;
        public static final int common_google_play_services_updating_text = 0x7f0b0015;
        public static final int common_google_play_services_wear_update_text = 0x7f0b0016;
        public static final int common_open_on_phone = 0x7f0b0017;
        public static final int common_signin_button_text = 0x7f0b0018;
        public static final int common_signin_button_text_long = 0x7f0b0019;
        public static final int status_bar_notification_info_overflow = 0x7f0b001b;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f0c0000;
        public static final int AppTheme = 0x7f0c0001;
    }

    public static final class styleable {
        private styleable() {}

        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;

        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;

        // Google Play Services signin button attributes
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public static final int[] ColorStateListItem  = new int[] {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f010002, 0x7f010015
        };

        public static final int[] LoadingImageView = new int[] {
            0x7f010004, 0x7f010012, 0x7f010013
        };

        public static final int[] SignInButton = new int[] {
                0x7f010003, 0x7f010005, 0x7f01001e
        };
    }
}
