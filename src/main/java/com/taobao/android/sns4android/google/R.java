package com.taobao.android.sns4android.google;

public final class R {
    public static final class anim {
    }

    public static final class animator {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class layout {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] ActionBar;
        public static final int[] ActionBarLayout;
        public static final int[] ActionMenuItemView;
        public static final int[] ActionMenuView;
        public static final int[] ActionMode;
        public static final int[] ActivityChooserView;
        public static final int[] AlertDialog;
        public static final int[] AppBarLayout;
        public static final int[] AppBarLayoutStates;
        public static final int[] AppBarLayout_Layout;
        public static final int[] AppCompatImageView;
        public static final int[] AppCompatSeekBar;
        public static final int[] AppCompatTextHelper;
        public static final int[] AppCompatTextView;
        public static final int[] AppCompatTheme;
        public static final int[] BottomNavigationView;
        public static final int[] BottomSheetBehavior_Layout;
        public static final int[] ButtonBarLayout;
        public static final int[] CardView;
        public static final int[] CollapsingToolbarLayout;
        public static final int[] CollapsingToolbarLayout_Layout;
        public static final int[] ColorStateListItem;
        public static final int[] CompoundButton;
        public static final int[] CoordinatorLayout;
        public static final int[] CoordinatorLayout_Layout;
        public static final int[] DrawerArrowToggle;
        public static final int[] FloatingActionButton;
        public static final int[] FloatingActionButton_Behavior_Layout;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] ForegroundLinearLayout;
        public static final int[] LinearLayoutCompat;
        public static final int[] LinearLayoutCompat_Layout;
        public static final int[] ListPopupWindow;
        public static final int[] LoadingImageView;
        public static final int[] MenuGroup;
        public static final int[] MenuItem;
        public static final int[] MenuView;
        public static final int[] NavigationView;
        public static final int[] PopupWindow;
        public static final int[] PopupWindowBackgroundState;
        public static final int[] RecycleListView;
        public static final int[] RecyclerView;
        public static final int[] SNSWidget;
        public static final int[] ScrimInsetsFrameLayout;
        public static final int[] ScrollingViewBehavior_Layout;
        public static final int[] SearchView;
        public static final int[] SignInButton;
        public static final int[] SnackbarLayout;
        public static final int[] Spinner;
        public static final int[] SwitchCompat;
        public static final int[] TabItem;
        public static final int[] TabLayout;
        public static final int[] TextAppearance;
        public static final int[] TextInputLayout;
        public static final int[] Toolbar;
        public static final int[] View;
        public static final int[] ViewBackgroundHelper;
        public static final int[] ViewStubCompat;
        public static final int[] com_facebook_like_view;
        public static final int[] snsButton;

        static {
            ActionBar = new int[]{2130968654, 2130968661, 2130968662, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968869, 2130968956, 2130968957, 2130968993, 2130969096, 2130969102, 2130969109, 2130969110, 2130969114, 2130969131, 2130969147, 2130969367, 2130969474, 2130969530, 2130969537, 2130969538, 2130969811, 2130969814, 2130969912, 2130969922};
            ActionBarLayout = new int[]{16842931};
            ActionMenuItemView = new int[]{16843071};
            ActionMenuView = new int[0];
            ActionMode = new int[]{2130968654, 2130968661, 2130968775, 2130969096, 2130969814, 2130969922};
            ActivityChooserView = new int[]{2130969016, 2130969132};
            AlertDialog = new int[]{16842994, 2130968714, 2130968715, 2130969356, 2130969357, 2130969464, 2130969752, 2130969755};
            AppBarLayout = new int[]{16842964, 16843919, 16844096, 2130968993, 2130969017, 2130969347, 2130969348, 2130969803};
            AppBarLayoutStates = new int[]{2130969797, 2130969798, 2130969800, 2130969801};
            AppBarLayout_Layout = new int[]{2130969299, 2130969300};
            AppCompatImageView = new int[]{16843033, 2130969786, 2130969906, 2130969907};
            AppCompatSeekBar = new int[]{16843074, 2130969903, 2130969904, 2130969905};
            AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            AppCompatTextView = new int[]{16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968976, 2130968977, 2130968978, 2130968979, 2130968981, 2130968982, 2130968983, 2130968984, 2130969041, 2130969066, 2130969074, 2130969221, 2130969350, 2130969859, 2130969887};
            AppCompatTheme = new int[]{16842839, 16842926, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623, 2130968645, 2130968687, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968717, 2130968718, 2130968731, 2130968738, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968794, 2130968795, 2130968802, 2130968830, 2130968952, 2130968953, 2130968954, 2130968961, 2130968963, 2130968987, 2130968988, 2130968990, 2130968991, 2130968992, 2130969109, 2130969125, 2130969352, 2130969353, 2130969354, 2130969355, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969500, 2130969501, 2130969502, 2130969529, 2130969531, 2130969563, 2130969567, 2130969568, 2130969569, 2130969612, 2130969613, 2130969614, 2130969615, 2130969783, 2130969784, 2130969822, 2130969870, 2130969872, 2130969873, 2130969874, 2130969876, 2130969877, 2130969878, 2130969879, 2130969882, 2130969883, 2130969927, 2130969928, 2130969929, 2130969930, 2130970096, 2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140, 2130970141};
            BottomNavigationView = new int[]{2130968663, 2130968993, 2130969139, 2130969142, 2130969144, 2130969145, 2130969148, 2130969160, 2130969161, 2130969162, 2130969190, 2130969444};
            BottomSheetBehavior_Layout = new int[]{16843840, 2130968663, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130969084, 2130969709, 2130969712};
            ButtonBarLayout = new int[]{2130968626};
            CardView = new int[]{16843071, 16843072, 2130968721, 2130968722, 2130968723, 2130968725, 2130968726, 2130968727, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827};
            CollapsingToolbarLayout = new int[]{2130968778, 2130968779, 2130968828, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969415, 2130969607, 2130969609, 2130969804, 2130969912, 2130969913, 2130969926};
            CollapsingToolbarLayout_Layout = new int[]{2130969231, 2130969232};
            ColorStateListItem = new int[]{16843173, 16843551, 2130968627};
            CompoundButton = new int[]{16843015, 2130968712, 2130968719, 2130968720};
            CoordinatorLayout = new int[]{2130969165, 2130969802};
            CoordinatorLayout_Layout = new int[]{16842931, 2130969228, 2130969229, 2130969230, 2130969275, 2130969287, 2130969288};
            DrawerArrowToggle = new int[]{2130968639, 2130968640, 2130968668, 2130968780, 2130968980, 2130969083, 2130969782, 2130969893};
            FloatingActionButton = new int[]{16842766, 2130968663, 2130968664, 2130968684, 2130968993, 2130969006, 2130969032, 2130969033, 2130969101, 2130969113, 2130969413, 2130969536, 2130969590, 2130969709, 2130969712, 2130969747, 2130970088};
            FloatingActionButton_Behavior_Layout = new int[]{2130968672};
            FontFamily = new int[]{2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969065, 2130969073, 2130969074, 2130969075, 2130969952};
            ForegroundLinearLayout = new int[]{16843017, 16843264, 2130969081};
            LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968957, 2130968962, 2130969443, 2130969745};
            LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
            ListPopupWindow = new int[]{16843436, 16843437};
            LoadingImageView = new int[]{2130968759, 2130969123, 2130969124};
            MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968597, 2130968615, 2130968617, 2130968628, 2130968816, 2130969120, 2130969121, 2130969479, 2130969740, 2130969932};
            MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969535, 2130969809};
            NavigationView = new int[]{16842964, 16842973, 16843039, 2130968993, 2130969090, 2130969139, 2130969141, 2130969143, 2130969144, 2130969145, 2130969146, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969159, 2130969162, 2130969444};
            PopupWindow = new int[]{16843126, 16843465, 2130969488};
            PopupWindowBackgroundState = new int[]{2130969796};
            RecycleListView = new int[]{2130969490, 2130969496};
            RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969226, 2130969579, 2130969781, 2130969788};
            SNSWidget = new int[]{2130968955, 2130969136, 2130969912};
            ScrimInsetsFrameLayout = new int[]{2130969133};
            ScrollingViewBehavior_Layout = new int[]{2130968679};
            SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130968768, 2130968809, 2130968946, 2130969085, 2130969122, 2130969223, 2130969559, 2130969560, 2130969610, 2130969611, 2130969810, 2130969818, 2130970099};
            SignInButton = new int[]{2130968716, 2130968798, 2130969606};
            SnackbarLayout = new int[]{16843039, 2130968616, 2130968634, 2130968660, 2130968663, 2130968664, 2130968993, 2130969409};
            Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130969530};
            SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130969750, 2130969785, 2130969820, 2130969821, 2130969823, 2130969897, 2130969898, 2130969899, 2130969937, 2130969942, 2130969943};
            TabItem = new int[]{16842754, 16842994, 16843087};
            TabLayout = new int[]{2130969749, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969850, 2130969851, 2130969852, 2130969853};
            TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969066, 2130969074, 2130969859, 2130969887};
            TextInputLayout = new int[]{16842766, 16842906, 16843088, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969097, 2130969098, 2130969099, 2130969100, 2130969105, 2130969106, 2130969107, 2130969108, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969520, 2130969521, 2130969522, 2130969532, 2130969533, 2130969534, 2130969709, 2130969712, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969815, 2130969816, 2130969817};
            Toolbar = new int[]{16842927, 16843072, 2130968713, 2130968776, 2130968777, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130969367, 2130969368, 2130969410, 2130969444, 2130969472, 2130969473, 2130969530, 2130969811, 2130969812, 2130969813, 2130969912, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921};
            View = new int[]{16842752, 16842970, 2130969492, 2130969495, 2130969891};
            ViewBackgroundHelper = new int[]{16842964, 2130968663, 2130968664};
            ViewStubCompat = new int[]{16842960, 16842994, 16842995};
            com_facebook_like_view = new int[]{2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808};
            snsButton = new int[]{2130968683, 2130969345, 2130969587, 2130969588};
        }
    }
}
