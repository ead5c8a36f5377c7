package com.midalio.birthdayradar;

public final class R {
  private R() {}

  public static final class color {
    public static int background = 2131034141;

    public static int black = 2131034146;

    public static int ic_launcher_background = 2131034209;

    public static int on_primary = 2131034866;

    public static int primary = 2131034867;

    public static int primary_light = 2131034870;

    public static int text = 2131034889;

    public static int white = 2131034892;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 2131165329;

    public static int ic_launcher_foreground = 2131165330;

    public static int icon_add = 2131165339;

    public static int icon_back = 2131165340;

    public static int icon_more = 2131165341;

    private drawable() {}
  }

  public static final class id {
    public static int btnSave = 2131230821;

    public static int etDate = 2131230904;

    public static int etName = 2131230905;

    public static int fab = 2131230909;

    public static int ivMenu = 2131230957;

    public static int main = 2131230971;

    public static int menu_delete = 2131230997;

    public static int menu_edit = 2131230998;

    public static int recyclerView = 2131231091;

    public static int tabLayout = 2131231161;

    public static int toolbar = 2131231197;

    public static int tvDate = 2131231212;

    public static int tvLeftDays = 2131231213;

    public static int tvLeftDaysStatus = 2131231214;

    public static int tvName = 2131231215;

    public static int tvStatus = 2131231216;

    public static int viewPager = 2131231224;

    private id() {}
  }

  public static final class layout {
    public static int activity_add_edit_birthday = 2131427356;

    public static int activity_main = 2131427357;

    public static int fragment_passed = 2131427374;

    public static int fragment_upcoming = 2131427375;

    public static int item_birthday = 2131427378;

    private layout() {}
  }

  public static final class menu {
    public static int menu_item = 2131558400;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;

    public static int ic_launcher_foreground = 2131623937;

    public static int ic_launcher_round = 2131623938;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131755036;

    public static int hello_blank_fragment = 2131755060;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_BirthdayRadar = 2131820633;

    public static int Theme_BirthdayRadar = 2131821090;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;

    private xml() {}
  }
}
