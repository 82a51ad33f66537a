package com.valleria.randp;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int about_48=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int bg_tab=0x7f020003;
        public static final int btncancel=0x7f020004;
        public static final int btnset=0x7f020005;
        public static final int cellapplogo=0x7f020006;
        public static final int dot=0x7f020007;
        public static final int dots=0x7f020008;
        public static final int hearingaid=0x7f020009;
        public static final int hearingbg=0x7f02000a;
        public static final int help=0x7f02000b;
        public static final int help_48=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int moredots=0x7f02000e;
        public static final int offscreen=0x7f02000f;
        public static final int onscreen=0x7f020010;
        public static final int settings_48=0x7f020011;
        public static final int ssone=0x7f020012;
        public static final int sstwo=0x7f020013;
    }
    public static final class id {
        public static final int TableRow01=0x7f07000e;
        public static final int TableRow02=0x7f070011;
        public static final int TextView02=0x7f070012;
        public static final int TextView03=0x7f070014;
        public static final int TextView04=0x7f070016;
        public static final int btnabt=0x7f070004;
        public static final int btnhlp=0x7f070003;
        public static final int btnmr=0x7f070002;
        public static final int btnstare=0x7f070008;
        public static final int btnstart=0x7f07001a;
        public static final int exitlay=0x7f070009;
        public static final int helpexit=0x7f07001b;
        public static final int imageView1=0x7f07000c;
        public static final int layout=0x7f070000;
        public static final int linearLayouts=0x7f070006;
        public static final int next=0x7f070022;
        public static final int scrollView1abt=0x7f07000d;
        public static final int scrollView2=0x7f07001e;
        public static final int seekBar1=0x7f070021;
        public static final int seekvolume=0x7f070007;
        public static final int tab3=0x7f070013;
        public static final int tab4=0x7f070015;
        public static final int tabimage=0x7f07001d;
        public static final int tabimages=0x7f07001c;
        public static final int tableRow1=0x7f070001;
        public static final int tableRow2=0x7f07000a;
        public static final int tableRow3=0x7f070017;
        public static final int tablimage=0x7f07000b;
        public static final int tablogo=0x7f070010;
        public static final int textView1=0x7f070005;
        public static final int textversion=0x7f07000f;
        public static final int txtabt2=0x7f070018;
        public static final int txtabt2sdfsa=0x7f070019;
        public static final int txthelp=0x7f07001f;
        public static final int txthelpdfgdfg=0x7f070020;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int customabout=0x7f030001;
        public static final int dfhd=0x7f030002;
        public static final int helpnote=0x7f030003;
        public static final int settings=0x7f030004;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
