package ru.garratra.feature__launcher;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int launcher___onboarding___dots = 0x7f0601dd;

    public static final int launcher___onboarding___dots_inactive = 0x7f0601de;

    public static final int launcher___onboarding___main = 0x7f0601df;

    private color() {
    }
  }

  public static final class id {
    public static final int launcher___navigation_host_fragment = 0x7f0a0ab1;

    public static final int launcher__first_start = 0x7f0a0ab2;

    public static final int launcher__first_start___container = 0x7f0a0ab3;

    public static final int launcher__first_start___language = 0x7f0a0ab4;

    public static final int launcher__first_start___language_icon = 0x7f0a0ab5;

    public static final int launcher__first_start___start = 0x7f0a0ab6;

    public static final int launcher__onboarding = 0x7f0a0ab7;

    public static final int launcher__splash_container = 0x7f0a0ab8;

    public static final int launcher__splash_logo_no_text = 0x7f0a0ab9;

    public static final int launcher__splash_logo_with_text = 0x7f0a0aba;

    private id() {
    }
  }

  public static final class layout {
    public static final int launcher = 0x7f0d0223;

    public static final int launcher__first_start = 0x7f0d0224;

    private layout() {
    }
  }

  public static final class navigation {
    public static final int launcher = 0x7f110004;

    private navigation() {
    }
  }

  public static final class string {
    public static final int launcher___accessibility_message = 0x7f1405b5;

    public static final int launcher___accessibility_mode = 0x7f1405b6;

    public static final int launcher___common_mode = 0x7f1405b7;

    public static final int launcher__first_page___language_select__title = 0x7f1405b8;

    public static final int launcher__first_page___start = 0x7f1405b9;

    private string() {
    }
  }
}
