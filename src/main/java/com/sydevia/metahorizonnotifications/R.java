package com.sydevia.metahorizonnotifications;

public final class R {
  private R() {}

  public static final class array {
    public static int com_google_android_gms_fonts_certs = 0x7f030000;
    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
    public static int preloaded_fonts = 0x7f030003;

    private array() {}
  }

  public static final class dimen {
    public static int text_margin = 0x7f070070;

    private dimen() {}
  }

  public static final class drawable {
    public static int arrow_down = 0x7f080050;
    public static int check_24dp_e3e3e3_fill0_wght400_grad0_opsz24 = 0x7f080059;
    public static int close = 0x7f08005a;
    public static int close_circle = 0x7f08005b;
    public static int empty_ill = 0x7f08005c;
    public static int error_24dp_e3e3e3_fill1_wght400_grad0_opsz24 = 0x7f08005d;
    public static int group_1 = 0x7f08005e;
    public static int ic_full_space_mode_switch = 0x7f080065;
    public static int ic_home_space_mode_switch = 0x7f080066;
    public static int ic_launcher_background = 0x7f080067;
    public static int ic_launcher_foreground = 0x7f080068;
    public static int ill_2 = 0x7f080069;
    public static int ill_3 = 0x7f08006a;
    public static int introillustration = 0x7f08006b;
    public static int link = 0x7f08006c;
    public static int link_off = 0x7f08006d;
    public static int meta_lockup_positive_primary_rgb_1 = 0x7f08006e;
    public static int mobile_check = 0x7f08006f;
    public static int redo_24dp_e3e3e3_fill1_wght400_grad0_opsz24 = 0x7f08007d;
    public static int refresh = 0x7f08007e;
    public static int robot = 0x7f08007f;
    public static int send = 0x7f080080;
    public static int sound_off = 0x7f080081;
    public static int sound_on = 0x7f080082;

    private drawable() {}
  }

  public static final class font {
    public static int roboto = 0x7f090000;
    public static int roboto_bold = 0x7f090001;
    public static int roboto_medium = 0x7f090002;
    public static int roboto_thin = 0x7f090003;

    private font() {}
  }

  public static final class integer {
    public static int body_large_line_height = 0x7f0b0002;
    public static int body_large_size = 0x7f0b0003;
    public static int body_medium_line_height = 0x7f0b0004;
    public static int body_medium_size = 0x7f0b0005;
    public static int label_medium_line_height = 0x7f0b0008;
    public static int label_medium_size = 0x7f0b0009;

    private integer() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_round = 0x7f0e0001;

    private mipmap() {}
  }

  public static final class raw {
    public static int bubble_sound = 0x7f0f0000;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 0x7f10001c;
    public static int application = 0x7f10001d;
    public static int base = 0x7f10001f;
    public static int call = 0x7f100020;
    public static int hello_android_xr = 0x7f10002d;
    public static int message = 0x7f100074;
    public static int message_response = 0x7f100075;
    public static int message_response_status = 0x7f100076;
    public static int onboarding_0_button = 0x7f100079;
    public static int onboarding_0_description = 0x7f10007a;
    public static int onboarding_0_header_0 = 0x7f10007b;
    public static int onboarding_0_header_1 = 0x7f10007c;
    public static int onboarding_0_header_2 = 0x7f10007d;
    public static int onboarding_1_header_0 = 0x7f10007e;
    public static int onboarding_1_header_1 = 0x7f10007f;
    public static int onboarding_1_header_2 = 0x7f100080;
    public static int onboarding_1_header_3 = 0x7f100081;
    public static int onboarding_2_header_0 = 0x7f100082;
    public static int onboarding_2_header_1 = 0x7f100083;
    public static int onboarding_3_button = 0x7f100084;
    public static int onboarding_3_header_0 = 0x7f100085;
    public static int onboarding_3_header_1 = 0x7f100086;
    public static int service_name = 0x7f10008b;
    public static int switch_to_full_space_mode = 0x7f100092;
    public static int switch_to_home_space_mode = 0x7f100093;

    private string() {}
  }

  public static final class style {
    public static int Theme_MetaHorizonNotifications = 0x7f11010e;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f130000;
    public static int data_extraction_rules = 0x7f130001;

    private xml() {}
  }
}
