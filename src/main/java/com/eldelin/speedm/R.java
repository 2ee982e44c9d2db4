package com.eldelin.speedm;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int linearLayout1=0x7f070000;
        public static final int linearLayout2=0x7f070004;
        public static final int linearLayout3=0x7f070005;
        public static final int linearLayout4=0x7f070007;
        public static final int main_output=0x7f070006;
        public static final int max_speed_out=0x7f070008;
        public static final int menu_settings=0x7f07000c;
        public static final int min_speed_out=0x7f07000a;
        public static final int mode_kmh=0x7f070002;
        public static final int mode_ms=0x7f070003;
        public static final int radioGroup1=0x7f070001;
        public static final int reset_button=0x7f070009;
        public static final int status_text=0x7f07000b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int menu_settings=0x7f040001;
        public static final int main_output=0x7f040006;
        public static final int max_speed_info=0x7f040007;
        public static final int max_speed_out=0x7f040008;
        public static final int min_speed_info=0x7f040009;
        public static final int min_speed_out=0x7f04000a;
        public static final int reset_button=0x7f04000b;
        public static final int status_text=0x7f04000c;
        public static final int title_activity_main=0x7f040002;
        public static final int unit_setting_info=0x7f040003;
        public static final int unit_setting_kmh=0x7f040004;
        public static final int unit_setting_ms=0x7f040005;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
