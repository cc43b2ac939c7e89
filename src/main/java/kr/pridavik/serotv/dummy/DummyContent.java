/*
 * Builds an in-memory catalog of sample video items and indexes it for lookup: items are grouped
 * into featured sections, playlists and one trending section. The static block only creates empty
 * containers, and setDummyItems must run before anything is filled. setDummyItems hands each
 * collection to addFeaturedSection, addPlaylist or addTrendingSection. Each of these records the
 * collection in its list and map, then passes every item to addItem. Within this class, addItem is
 * the only method that fills ITEMS, ITEM_MAP and ITEM_OBJECT_ID_MAP, and it deduplicates by video
 * ID, so an item shared by several collections is stored once. getSectionById searches the three
 * collection maps in a fixed order, and all of this state is public, static and shared by every
 * caller.
 */
package kr.pridavik.serotv.dummy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.pridavik.serotv.model.VideoCollection;

/**
 * Sample content: video items, playlists, featured and trending sections.
 */
public class DummyContent {

    /**
     * A list of sample (dummy) items.
     */
    public static final List<DummyItem> ITEMS;
    /**
     * Playlists in the order addPlaylist accepted them; addPlaylist updates this list and
     * PLAYLIST_MAP together, adding to both or to neither.
     */
    public static final List<VideoCollection> PLAYLISTS;
    /**
     * Featured sections in acceptance order, which setDummyItems fixes as the music video section
     * first and the movie section last.
     */
    public static final List<VideoCollection> FEATURED_SECTIONS;
    /**
     * Trending sections; setDummyItems registers one, under the id "trend".
     */
    public static final List<VideoCollection> TRENDING_SECTIONS;
    /**
     * Created in the static block, but no method in this class registers it in a map or adds items
     * to it.
     */
    public static final VideoCollection LIKED_MOVIES;

    /**
     * A map of sample (dummy) items, by video ID.
     */
    public static final Map<String, DummyItem> ITEM_MAP;
    /**
     * Holds the same items keyed by their id field instead of videoId; only items whose id is
     * non-null are put here, so this map can hold fewer entries than ITEM_MAP.
     */
    public static final Map<String, DummyItem> ITEM_OBJECT_ID_MAP;
    /**
     * Playlists keyed by id; addPlaylist checks this key set, so a second playlist with an id
     * already present is rejected.
     */
    public static final Map<String, VideoCollection> PLAYLIST_MAP;
    /**
     * Featured sections keyed by id. This key space is separate from the playlist and trending
     * maps, so a featured section and a playlist may share an id; getSectionById then returns the
     * featured one.
     */
    public static final Map<String, VideoCollection> FEATURED_SECTION_MAP;
    /**
     * Trending sections keyed by id, checked second by getSectionById, after featured sections and
     * before playlists.
     */
    public static final Map<String, VideoCollection> TRENDING_SECTION_MAP;

    static {
        // Only empty containers are built here, so reading these fields before setDummyItems runs
        // yields empty lists and maps.
        ITEMS = new ArrayList<>();
        PLAYLISTS = new ArrayList<>();
        FEATURED_SECTIONS = new ArrayList<>();
        TRENDING_SECTIONS = new ArrayList<>();
        LIKED_MOVIES = new VideoCollection("liked", "Liked");
        ITEM_MAP = new HashMap<>();
        ITEM_OBJECT_ID_MAP = new HashMap<>();
        PLAYLIST_MAP = new HashMap<>();
        FEATURED_SECTION_MAP = new HashMap<>();
        TRENDING_SECTION_MAP = new HashMap<>();
    }


    /**
     * Fills the catalog. Each collection gets its items before it is registered, because the
     * register methods index items by walking list.items at the moment of the call. Featured
     * sections must be registered before the playlists and the trending section are assembled,
     * since those either look items up in ITEM_MAP or reuse the sections' item lists. A second
     * call builds fresh collections with the same ids. The register methods reject those, so none
     * of their items reach addItem through them.
     */
    public static void setDummyItems() {

        // Items added to a section here are not yet in ITEM_MAP; they are indexed only when
        // addFeaturedSection later walks this collection's items.
        VideoCollection funny = new VideoCollection("funny", "Funny");
        funny.addItem(new DummyItem("zz3Snlq1ADw", "Vertical video is the future", "In this video we discuss some of the video \"rules\" vertical video is said to break and why it\u2019s nonsense."));
        funny.addItem(new DummyItem("nHc288IPFzk", "Duck Army", "For licensing and usage, contact: licensing@viralhog.com\nI was trying to embarrass my girlfriend, insted it turned out to be a great video."));
        funny.addItem(new DummyItem("XlyFtWJPKLg", "\ud55c\ubc88\ubcf4\uba74 \ubc24\uc7a0 \uc124\uce58\ub294 '\uc138\ub85c\ub2c8\uae4c \ubcf4\uc778\ub2e4' \uacf5\ud3ec\uc601\uc0c1", "\uc5ed\uc2dc \uacf5\ud3ec\ubb3c\uc740 \ubb34\ub354\uc6b8\ub54c \ubd10\uc57c \uc81c\ub9db\uc778\ub370 \n\ub9c8\uc9c0\ub9c9 \ubb65\ubbf8 \uad1c\ud788 \uac81\uba39\uc5c8\ub124 \u314e\u314e\u314e\u314e\u314e\u314e"));
        funny.addItem(new DummyItem("14VftnBeuY8", "Nao has Fun with Siri", "Nao has Fun with siri"));
        funny.addItem(new DummyItem("DDh42D68lOQ", "that monkey tho", "A toy monkey has a hysterical laughs and noises you just can't..."));
        funny.addItem(new DummyItem("6BeZk1PMHPo", "Homemade 'Bumblebee' Transformer Halloween costume", "Jamie wanted to be a transformer for Halloween, so his father decided to create this this 'Bumblebee' Transformer costume using cardboard, glue, tape, paint and a couple of lights. Now that's a great idea! What are you going to be for Halloween this year?"));
        // An empty string is passed as the last argument for some items; nothing in this class
        // reads that value.
        funny.addItem(new DummyItem("17uHCHfgs60", "Vertical video?!", ""));
        funny.addItem(new DummyItem("3D995gnqDWg", "Tobi Penguin Version - Prova - 1080x1920", ""));

        VideoCollection animal = new VideoCollection("animal", "Animal");
        animal.addItem(new DummyItem("DhfKSsWOHy0", "Dog shows off impressive vertical jump", "Most dogs simply bark when they want to come inside, but Bear likes to take a different approach. Watch as the high-flying canine shows off his impressive vertical jump skills while waiting at the door. Now that's how you get attention!"));
        animal.addItem(new DummyItem("1ZQz9HLJwes", "Slow Motion Cat Play Vertical Video", "We're sorry we haven't had time to produce more videos. Here's a video of the cat.\nProduced by videochannel.example"));
        animal.addItem(new DummyItem("jsCLxfFd6KU", "Paper Cat", "And yes, I already know - vertical video fail."));
        animal.addItem(new DummyItem("b_Pmo-j-VMM", "Our talented dog", "And yes, I already know - vertical video fail."));
        animal.addItem(new DummyItem("FGproEvedkI", "Dog covers sleeping baby up", "Jukin Media Verified (Original)\n* For licensing / permission to use: Contact - licensing(at)jukinmediadotcom."));
        animal.addItem(new DummyItem("S3bWYXOEziQ", "Kitten Kondos", "Jukin Media Verified (Original)\n* For licensing / permission to use: Contact - licensing(at)jukinmediadotcom."));

        VideoCollection sport = new VideoCollection("sport", "Sport");
        sport.addItem(new DummyItem("bIbYHyQGBBg", "\uc544\ucc14\ud558\uc9c0\ub9cc \uc9dc\ub9bf\ud55c \ucf8c\uac10! \ub871\ubcf4\ub4dc \ub9c8\ub2c8\uc544", "\ubcf4\ub4dc\ub97c \ud0c0\uba74\uc11c \uadf8 \uc704\uc5d0\uc11c \ucda4\uc744 \ucd98\ub2e4?"));
        sport.addItem(new DummyItem("bEibKrx3-Z0", "[MANIA] '\ud3f4\ub304\uc2a4'\uc5d0 \uaf42\ud78c \uadf8\ub140! \"\uc2dd\uad6c\ub4e4\uc774 \uc800\ubcf4\uace0 '\ubd09\uc694\uc815'\uc774\ub798\uc694\"", "(Vertical Video for Mobile)"));
        sport.addItem(new DummyItem("WB11GN7Sf5Q", "\ub4f1\uc0b0\ud654 \ub048 \uc548 \ud480\ub9ac\uac8c \ub9e4\ub294 \ubc95 (How to tie hiking boots)", "\uc0b0\uc744 \uc62c\ub77c\uac00\ub2e4 \ubcf4\uba74 \ub4f1\uc0b0\ud654 \ub048\uc774 \ud480\uc5b4\uc838\uc11c \ub2e4\uc2dc \ub9e4\uc57c \ud560 \ub54c\uac00 \uc788\uc8e0? \uc5ec\uae30 \ub4f1\uc0b0\ud654 \ub048\uc774 \ud480\uc5b4\uc9c0\uc9c0 \uc54a\uac8c \ub9e4\ub294 \ubc95\uc744 \uc18c\uac1c\ud569\ub2c8\ub2e4!"));
        sport.addItem(new DummyItem("kJIhUimQWIU", "\uc2dc\uad6c \uc5f0\uc2b5\ud558\ub294 \uc124\ud604", ""));
        sport.addItem(new DummyItem("DHbqsEzLBGk", "Kerwin Roach, Big Vertical!! Head to hoop", "Check out this amazing vertical !! He look like he's flying !"));
        sport.addItem(new DummyItem("GyMi-Rz85S4", "[Jonny Lang golf swing]", "(Vertical Video for Mobile)"));
        sport.addItem(new DummyItem("2g4NFjwZ-5Q", "\ud504\ub85c\uc57c\uad6c \ub125\uc13c vs NC HELLOVENUS_\ub098\ub77c \uc2dc\uad6c \uc9c1\ucea0 By.camuser8", "Nikon D4s + AF-S NIKKOR 300mm F4/E PF ED VR"));
        sport.addItem(new DummyItem("rgCl-ys6sss", "[\uc57c\uad6c\uc120\uc218 \ubc15\uae30\ub7c9\uc758 \uce90\uce58\ubcfc \"\uc720\ud6c4~\"", "21\uc77c \uc624\ud6c4 \uace0\uc591 \ud6fc\ub9ad\uc2a4 \uc57c\uad6c\uc7a5\uc5d0\uc11c \uc5f4\ub9b0 \ud55c\uc2a4\ud0c0 \uc5ec\uc790 \uc5f0\uc608\uc778 \uc57c\uad6c\ub2e8 \ucc3d\ub2e8\uc2dd\uc5d0\uc11c \ucc3d\ub2e8 \uba64\ubc84 \ubc15\uae30\ub7c9\uc774 \ub3d9\ub8cc\ub4e4\uacfc \ud568\uaed8 \ubab8\uc744 \ud480\uace0 \uc788\ub2e4."));

        VideoCollection movie = new VideoCollection("movie", "Movie");
        movie.addItem(new DummyItem("ikO91fQBsTQ", "Vertical Video Trailer: Mad Max Fury Road", "Don't put up with dated \"widescreen\" trailers. The future is Vertical Video; the superior viewing format that let's filmmakers show their films the way they always intended."));
        movie.addItem(new DummyItem("uFExenM7-dY", "Vertical Video Trailer: Batman Vs Superman", "Don't put up with dated \"widescreen\" trailers. The future is Vertical Video; the superior viewing format that let's filmmakers show their films the way they always intended."));
        movie.addItem(new DummyItem("sRqs8jP1lXY", "Vertical Movies", "I can't stand vertical videos! Got me thinking, what if they filmed Hollywood movies vertically?"));

        VideoCollection screencast = new VideoCollection("screen", "Screencast");
        screencast.addItem(new DummyItem("3OllBVDaYP4", "[\ud558\uc580\uace0\uc591\uc774 \ud504\ub85c\uc81d\ud2b8] \uc624\uc6b0\uac70 \ubb18\ube44 \uc194\ub85c \ud50c\ub808\uc774", "\u767d\u732b\u30d7\u30ed\u30b8\u30a7\u30af\u30c8 Shiro Neko Project is an action jrpg where you can collect characters and fight through stages. There's a story and unique one-handed controls.\n"));
        screencast.addItem(new DummyItem("X0xF8tHlF8I", "\uba85\ub791\uc2a4\ud3ec\uce20! \uc6b0\ub9ac\ub07c\ub9ac \uc608\uccb4\ub2a5 for Kakao - \uc190\ub05d\uc5d0\uc11c \uc774\ub8e8\uc5b4\uc9c0\ub294 \uc6d0\ubc84\ud2bc \uc6b4\ub3d9 \ubbf8\ub2c8\uac8c\uc784", "Game"));
        screencast.addItem(new DummyItem("N3Igbxscs4M", "\ubfcc\uc694\ubfcc\uc694 \ud018\uc2a4\ud2b8 \uae38\ub4dc \ud0c0\uc6cc \ubcf4\uc2a4\uc804 (\ub808\ub4dc\ud0c0\uc6cc 10F)", "Game"));
        screencast.addItem(new DummyItem("DUMUPY5HF60", "Pinball Arcade - Fish Tales (Portrait Mode) PC Gameplay", "This is a shorter than usual gameplay video recorded in portrait mode @ 1080x1920 and uploaded to youtube as a test, it is best viewed in full screen on a rotated display."));
        screencast.addItem(new DummyItem("RqEL06O8298", "zeal 1080x1920 1440905226526", "Game"));
        screencast.addItem(new DummyItem("lFYvUM3Q-cw", "Warnuts App Preview 1080x1920 - Portrait", "Game"));
        screencast.addItem(new DummyItem("-GIcOX-DxQQ", "Vertical Video Overlay", "Courtesy of Sam Rivera."));
        screencast.addItem(new DummyItem("XiUPPU8wCZA", "Google declares war on vertical videos", "Check out what happens in the new Google Camera app (http://www.androidpolice.com/2014/04/...) when you attempt to take a video in portrait mode."));

        VideoCollection musicvideo = new VideoCollection("mv", "Music Video");
        musicvideo.addItem(new DummyItem("ZsG-c4fg3z8", "'Skullcrusher Mountain' - Vertical Video", "Pat Lee."));
        musicvideo.addItem(new DummyItem("OcIQvPBOdRE", "\uc0b0\uc774(San E) X \ub9e4\ub4dc\ud074\ub77c\uc6b4(Mad Clown) - \ubabb \uba39\ub294 \uac10(Sour Grapes)", "\uc774\ubc88 \uc601\uc0c1\uc740 \ub9e4\ub4dc \ud074\ub77c\uc6b4 X \uc0b0\uc774\uc758 '\ubabb \uba39\ub294 \uac10' \uc138\ub85c\ub77c\uc774\ube0c!"));
        musicvideo.addItem(new DummyItem("4kfEnykBwNQ", "\ubc31\uc544\uc5f0(Baek Ah Yeon) - \uadf8\ub7f4\uaebc\uba74 \uadf8\ub7ec\uc9c0\ub9d0\uc9c0", "\uc138\ub85c\ub77c\uc774\ube0c"));
        musicvideo.addItem(new DummyItem("7nfXLrS_sfA", "EPIK HIGH - BORN HATER (\ubcf8\ud5e4\uc774\ud130) typographic M/V", "EPIK HIGH - 'BORN HATER' M/V (feat. BEENZINO, B.I, MINO, BOBBY, VERBAL JINT)"));
        musicvideo.addItem(new DummyItem("fBUIEVD-G8M", "\ud558\ub2c8(EXID Hani) Kiss Me(Sixpence None The Richer Cover)", "\uc790\uc7a5\uac00\ub77c\uc774\ube0c"));
        musicvideo.addItem(new DummyItem("huqcE8dolko", "[\uc138\ub85c\ub77c\uc774\ube0c] \uc720\uc2b9\uc6b0(Yu Seung Woo) - \uc608\ubed0\uc11c(You're beautiful)", "\uc774\ubc88 \ubaac\ubba4\uc9c1\uc5d0\uc11c \uc900\ube44\ud55c \uc138\ub85c\ub77c\uc774\ube0c\ub294, \uc5ec\uc790\ub4e4 \ub9d8\uc744 \uc794~\ub729 \ud6d4\uce58\uace0 \uc788\ub294 \uc720\uc2b9\uc6b0 \uc785\ub2c8\ub2e4~\n\ud55c \uc21c\uac04\ub3c4 \ub208\uc744 \ub5fc \uc218 \uc5c6\ub294 \uc720\uc2b9\uc6b0\uc758 \uba4b\uc9c4 \ubaa8\uc2b5\uc744 \ub9d8\uaecf \ud655\uc778\ud558\uc138\uc694!"));
        musicvideo.addItem(new DummyItem("MEQIc_KzpCI", "\ub9c8\ub9c8\ubb34(Mamamoo) - \uc74c\uc624\uc544\uc608(Um Oh Ah Yeh)", "\uc774\ubc88 \ubaac\ubba4\uc9c1\uc5d0\uc11c \uc900\ube44\ud55c \uc138\ub85c\ub77c\uc774\ube0c\ub294, \ube44\uae00\ubbf8 \ud130\uc9c0\ub294 \uac78\uadf8\ub8f9 \ub9c8\ub9c8\ubb34(mamamoo)!"));
        musicvideo.addItem(new DummyItem("Mg8QW5niqOE", "EXID - \ud56b\ud551\ud06c(HOT PINK)", "\uc138\ub85c\ub77c\uc774\ube0c"));
        musicvideo.addItem(new DummyItem("Sx7imZ9Pi-A", "\uc720\uc2b9\uc6b0(Yu Seung Woo) - \uaebc\ub0b4 \uba39\uc5b4\uc694(Eat) [Zion.T cover]", "\uc774\ubc88 \uc138\ub85c\ub77c\uc774\ube0c\uc758 \uc8fc\uc778\uacf5\uc740 \uc18c\ub144\uc5d0\uc11c \ub0a8\uc790\ub85c \ub3cc\uc544\uc628 \uc720\uc2b9\uc6b0!"));
        musicvideo.addItem(new DummyItem("lAl837zxOXk", "\uc774\uc131\uacbd(Lee Sung Kyung) - \uaebc\ub0b4\uba39\uc5b4\uc694(Eat) [Zion. T Cover] \uc378\ub140 \ubc84\uc804", "\uc138\ub85c\ub77c\uc774\ube0c"));
        musicvideo.addItem(new DummyItem("5IvhI5-FEtA", "\uc815\ud654(EXID Jung Wha) I'm in Love(Ra.D Cover)", "\uc790\uc7a5\uac00\ub77c\uc774\ube0c"));

        VideoCollection documentary = new VideoCollection("dc", "Documentary");
        documentary.addItem(new DummyItem("jHtMVMKyCS0", "[MANIA] \ud504\ub77c\ubaa8\ub378, \ub09c \uc885\uc774\ub85c \ub9cc\ub4e0\ub2e4! \uc885\uc774\uc811\uae30 \ub85c\ubd07 \ub9c8\ub2c8\uc544", "\uace0\ub4f1\ud559\uad50 3\ud559\ub144 \ub54c \uc218\ub2a5 \uacf5\ubd80\ub97c \ud558\ub294\ub370 \uc2dc\ud5d8\uc9c0\uac00 \ub9ce\uc544\uc11c \uc885\uc774\ub97c \uc811\uc5b4\ubcf4\ub2c8\uae4c \uc11c\ub85c \ud569\uccb4\uac00 \ub418\ub354\ub77c\uace0\uc694."));
        documentary.addItem(new DummyItem("wRr59rRJgbk", "CARL CHRONICLES: Kendall Day The Movie (mobile episode)", "Shot vertically for vertical viewing."));
        documentary.addItem(new DummyItem("uB7MmIGaNdQ", "Filmmakers, Embrace Vertical", "John S. Knight Journalism Fellowships at Stanford"));
        documentary.addItem(new DummyItem("P0Hd1PUyiEY", "Patented Mobile Edible Wall", "Vertical Agriculture for the Home or School."));
        documentary.addItem(new DummyItem("QbKjTUaxuDs", "Spider in Web MVI 1009 001 1080x192", ""));
        documentary.addItem(new DummyItem("vxiGPBMCpRk", "\ucf00\ub17c 5D mark3 \uc138\ub85c\ucea0 \uc601\uc0c1", "\ucf00\ub17c 5D MARK3\ub85c \ucd2c\uc601\ud55c \uc138\ub85c\ucea0 \uc601\uc0c1\n(\uc2a4\ud29c\ub514\uc624\uc5d0\uc11c \ucd2c\uc601\ud588\uc2b5\ub2c8\ub2e4)"));
        documentary.addItem(new DummyItem("yhBImCpswSE", "SAMSUNG NX100 Vertical VIDEO SAMPLE", "20101113 SEOUL OLYMPIC PARK"));
        documentary.addItem(new DummyItem("4hmJe8Hxu6s", "ross lovegrove & christoph pillet for vitra 1080x1920", ""));


        // The id contains a space; here it is only used as a HashMap key, so no special handling
        // is needed.
        VideoCollection idol1 = new VideoCollection("kpop girl", "K-pop Idol (Girls)");
        idol1.addItem(new DummyItem("cmKuGxb23z0", "141008 EXID(\ud558\ub2c8) \uc704\uc544\ub798 @ \ud30c\uc8fc \ud55c\ub9c8\uc74c \uc704\ubb38\uacf5\uc5f0", "Canon 70D, Sigma 120-300mm, 2X Extender"));
        idol1.addItem(new DummyItem("ZAn0PBTbjo8", "\ud5ec\ub85c\ube44\ub108\uc2a4(HELLOVENUS) \uc704\uae00\uc704\uae00 (\uc568\ub9ac\uc2a4) @ \ub86f\ub370\uc6d4\ub4dc", "Canon 70D, Sigma 120-300mm"));
        idol1.addItem(new DummyItem("xsK5ewNlG28", "\ubc24\ube44\ub178(BAMBINO) \uc740\uc194 - Uptown Funk @\uc0c1\uba85\ub300 \ucd95\uc81c \uc9c1\ucea0", "@\uc0c1\uba85\ub300\ud559\uad50 \uc11c\uc6b8\ucea0\ud37c\uc2a4 \ucd95\uc81c \uc9c1\ucea0/Fancam by camuser5"));
        idol1.addItem(new DummyItem("qgheP_NwRrA", "\ubc24\ube44\ub178(BAMBINO) (\uc740\uc194) \ub304\uc2a4\uacf5\uc5f0 \ubc15\uc9c4\uc601-\uc5b4\uba38\ub2d8\uc774 \ub204\uad6c\ub2c8", "Canon 70D, Sigma 120-300mm, 1.4X Extende"));
        idol1.addItem(new DummyItem("QNauzKimI3w", "\ubc24\ube44\ub178(Bambino)\uc740\uc194[\uc9c1\ucea0]Special Performance@20151104 Rock Music", "\ubc24\ube44\ub178 \uc778\ud558\uacf5\uc804\ucd95\uc81c \uacf5\uc5f0"));
        idol1.addItem(new DummyItem("uSLDvcgr5ts", "150918 \uc5d0\uc774\ud551\ud06c(Apink) \ub098\uc740 - Mr. Chu @\ubd80\uc0b0 \ud50c\ub808\uc774\ub354 \ucc4c\ub9b0\uc9c0", "1440p\uc774\uc0c1 \ud654\uc9c8 \ucd94\ucc9c.\nRecommend to see more than 1440p."));
        idol1.addItem(new DummyItem("svpVzxFFZHk", "\ubd80\uc0b0 \ud55c\uad6d\ud574\uc591\ub300\ud559\uad50 \uac78\uc2a4\ub370\uc774 \uae30\ub300\ud574 \uc720\ub77c \uc9c1\ucea0", "130516 \ubd80\uc0b0 \ud55c\uad6d\ud574\uc591\ub300\ud559\uad50 \uac78\uc2a4\ub370\uc774"));
        idol1.addItem(new DummyItem("fV3VcdgjIDg", "\ud2b8\uc640\uc774\uc2a4 \uc815\uc5f0 \uc9c1\ucea0 OOH AHH\ud558\uac8c TWICE Fancam", "@\uc5e0\uce74\uc6b4\ud2b8\ub2e4\uc6b4_151105"));
        idol1.addItem(new DummyItem("H-1P7VWqK6M", "\ud2b8\uc640\uc774\uc2a4 \ucbd4\uc704 \uc9c1\ucea0 OOH AHH\ud558\uac8c TWICE Fancam", "@\uc5e0\uce74\uc6b4\ud2b8\ub2e4\uc6b4_151029"));
        idol1.addItem(new DummyItem("zpKt9GqRhkQ", "\ud56b\ud2f0\uc988(Hotties) \ud574\ub098 \ubc24\ubc24\ubc24", "@\uad6c\ub9ac \uace03\ucd95\uc81c by camuser7"));
        idol1.addItem(new DummyItem("QqnFYwkn3UA", "\uc544\uc0e4(ASHA) \uc694\ud558 Mr Liar", "@\uad6c\ub9ac 151209 \uace03\ucd95\uc81c by camuser7"));
        idol1.addItem(new DummyItem("6eMTFdOW9ug", "130626 \uac78\uc2a4\ub370\uc774Girl's Day - \uc5ec\uc790 \ub300\ud1b5\ub839 (\ubbfc\uc544) [\uba85\ub3d9] by camuser1", "\uc9c1\ucea0] 130626 \uac78\uc2a4\ub370\uc774Girl's Day - \uc5ec\uc790 \ub300\ud1b5\ub839 (\ubbfc\uc544) [\uba85\ub3d9] by camuser1"));
        idol1.addItem(new DummyItem("3076rYi2YNE", "\uac78\uc2a4\ub370\uc774 - \ubc18\uc9dd\ubc18\uc9dd (\ud61c\ub9ac) [\uc2dc\uccad\uad11\uc7a5] by camuser1", "[\uc9c1\ucea0] 110522 \uac78\uc2a4\ub370\uc774 - \ubc18\uc9dd\ubc18\uc9dd (\ud61c\ub9ac) [\uc2dc\uccad\uad11\uc7a5] by camuser1"));
        idol1.addItem(new DummyItem("yGTKTatk9Zk", "\uac78\uc2a4\ub370\uc774(Girl's Day) \uc720\ub77c - \uae30\ub300\ud574", "/ \ubbf8\uc7dd\uc13c \uac78\uc2a4\ub370\uc774 \ub098\uc787 @\uac15\ub0a8\uc5ed M-Stage by camuser2"));
        idol1.addItem(new DummyItem("tsRW2eZ30S4", "\uac78\uc2a4\ub370\uc774(Girl's Day) - \uae30\ub300\ud574[\ud61c\ub9ac] / \uc9c0\uad6c\ucd0c \uc18c\ub140\ub4e4\uc758 \uafc8, Love \ucf58\uc11c\ud2b8 @\uc5d0\ubc84\ub79c\ub4dc by camuser2", "131011 \uc9c0\uad6c\ucd0c \uc18c\ub140\ub4e4\uc758 \uafc8, Love \ucf58\uc11c\ud2b8 @\uc5d0\ubc84\ub79c\ub4dc by camuser2"));
        idol1.addItem(new DummyItem("271oUQHOauE", "\uac78\uc2a4\ub370\uc774(Girlsday) \uc5ec\uc790\ub300\ud1b5\ub839 \uc720\ub77c", "151116 4K \uac78\uc2a4\ub370\uc774 \ud64d\ub300\uad11 \ucf58\uc11c\ud2b8 camuser6"));

        // Kept as a plain list rather than a VideoCollection because the same DummyItem objects go
        // both into idol1 below and into the playlist with id "244".
        ArrayList<DummyItem> eunmil = new ArrayList<>();
        eunmil.add(new DummyItem("cu0Pj8CyTSE", "\uc740\ubc00\ud55c\uc9c1\ucea0 \ub2ec\uc0e4\ubcb3 \uc870\ucee4 \ubb34\ub300\uc758\uc0c1 \uc548\ubb34\uc5f0\uc2b5 03 \uc6b0\ud76c (Woo Hui) Dalshabet Joker Practice", "\uccad\uc21c\uacfc \uc139\uc2dc \uc0ac\uc774 \ub2ec\uc0e4\ubcb3! \u201c\uc870\ucee4\u201d \uc5f0\uc2b5\uc2e4 \uc9c1\ucea0 \ubb34\ub300\uc758\uc0c1\ud3b8\n\ub208\uae38 \uc0ac\ub85c\uc7a1\ub294 \uc544\ucc14\ud55c \uc548\ubb34!"));
        eunmil.add(new DummyItem("TqsGHQQDAiA", "\uc740\ubc00\ud55c\uc9c1\ucea0 \ud5ec\ub85c\ube44\ub108\uc2a4 \ub09c \uc608\uc220\uc774\uc57c \ubb34\ub300\uc758\uc0c1 \uc548\ubb34\uc5f0\uc2b5 03 \ub098\ub77c (Nara) HELLOVENUS I\u2019m ill Practice", "\uc139\uc2dc \uc544\uc774\ucf58 \ud5ec\ub85c\ube44\ub108\uc2a4! \u201c\ub09c \uc608\uc220\uc774\uc57c\u201d \uc5f0\uc2b5\uc2e4 \uc9c1\ucea0 \ubb34\ub300\uc758\uc0c1\ud3b8\n\uc2dc\uc120 \uc0ac\ub85c\uc7a1\ub294 \uac01\uc120\ubbf8 \uc608\uc220\uc774\uc57c"));
        eunmil.add(new DummyItem("JnOukPJoKHo", "\uc740\ubc00\ud55c\uc9c1\ucea0 \ub2ec\uc0e4\ubcb3 \uc870\ucee4 \ubb34\ub300\uc758\uc0c1 \uc548\ubb34\uc5f0\uc2b5 02 \uc218\ube48 (Subin) Dalshabet Joker Practice", "\uccad\uc21c\uacfc \uc139\uc2dc \uc0ac\uc774 \ub2ec\uc0e4\ubcb3! \u201c\uc870\ucee4\u201d \uc5f0\uc2b5\uc2e4 \uc9c1\ucea0 \ubb34\ub300\uc758\uc0c1\ud3b8\n\ub208\uae38 \uc0ac\ub85c\uc7a1\ub294 \uc544\ucc14\ud55c \uc548\ubb34!"));
        eunmil.add(new DummyItem("DefuPKF_594", "\uc740\ubc00\ud55c\uc9c1\ucea0 \ubc24\ube44\ub178 \uc624\ube60\uc624\ube60 \uc548\ubb34\uc5f0\uc2b5 02 \uc740\uc194 (EUNSOL) Bambino Oppa Oppa Practice", "\ubcfc\ub968\uac10 \ub118\uce58\ub294 \uc139\uc2dc \ub304\uc2a4! \ubc24\ube44\ub178 \u201c\uc624\ube60\uc624\ube60\u201d \uc5f0\uc2b5\uc2e4 \uc9c1\ucea0 \ubb34\ub300\uc758\uc0c1\ud3b8\n\uc544\ucc14\ud55c \uc790\ud0dc\uc5d0 \uc624\ube60\uc624\ube60 \uc2ec\ucff5\ud574\uca84?"));
        eunmil.add(new DummyItem("FQgvek2xrWo", "\uc740\ubc00\ud55c\uc9c1\ucea0 \ud5ec\ub85c\ube44\ub108\uc2a4 \ub09c \uc608\uc220\uc774\uc57c \ubb34\ub300\uc758\uc0c1 \uc548\ubb34\uc5f0\uc2b5 02 \uc568\ub9ac\uc2a4 (Alice) HELLOVENUS I\u2019m ill Practice", "\uc139\uc2dc \uc544\uc774\ucf58 \ud5ec\ub85c\ube44\ub108\uc2a4! \u201c\ub09c \uc608\uc220\uc774\uc57c\u201d \uc5f0\uc2b5\uc2e4 \uc9c1\ucea0 \ubb34\ub300\uc758\uc0c1\ud3b8\n\uc2dc\uc120 \uc0ac\ub85c\uc7a1\ub294 \uac01\uc120\ubbf8 \uc608\uc220\uc774\uc57c"));
        eunmil.add(new DummyItem("2_gb-MDtcQ4", "\uc740\ubc00\ud55c\uc9c1\ucea0 \uc2a4\ud154\ub77c \ub5a8\ub824\uc694 \uc548\ubb34\uc5f0\uc2b5 02 \uac00\uc601 (ga young) Stellar vibrato Practice", "19\uae08 \uc544\ucc14\ud55c \ud37c\ud3ec\uba3c\uc2a4 \uc2a4\ud154\ub77c \u201c\ub5a8\ub824\uc694\u201d \uc5f0\uc2b5\uc2e4 \uc9c1\ucea0 \n\uacfc\uac10 + \uc139\uc2dc\uc548\ubb34\uc5d0 \uac00\uc2b4\uc774 \ub5a8\ub824\uc694?"));
        eunmil.add(new DummyItem("1wE2nvvD1p4", "\uc740\ubc00\ud55c\uc9c1\ucea0 \uc2a4\ud154\ub77c \ub5a8\ub824\uc694 \uc548\ubb34\uc5f0\uc2b5 03 \ubbfc\ud76c (min Hee) Stellar vibrato Practice", "19\uae08 \uc544\ucc14\ud55c \ud37c\ud3ec\uba3c\uc2a4 \uc2a4\ud154\ub77c \u201c\ub5a8\ub824\uc694\u201d \uc5f0\uc2b5\uc2e4 \uc9c1\ucea0 \n\uacfc\uac10 + \uc139\uc2dc\uc548\ubb34\uc5d0 \uac00\uc2b4\uc774 \ub5a8\ub824\uc694?"));
        eunmil.add(new DummyItem("LciHVMnQSL0", "\uc740\ubc00\ud55c\uc9c1\ucea0 \uc2a4\ud154\ub77c \ub5a8\ub824\uc694 \uc548\ubb34\uc5f0\uc2b5 04 \ud6a8\uc740 (Hyo eun) Stellar vibrato Practice", "19\uae08 \uc544\ucc14\ud55c \ud37c\ud3ec\uba3c\uc2a4 \uc2a4\ud154\ub77c \u201c\ub5a8\ub824\uc694\u201d \uc5f0\uc2b5\uc2e4 \uc9c1\ucea0 \n\uacfc\uac10 + \uc139\uc2dc\uc548\ubb34\uc5d0 \uac00\uc2b4\uc774 \ub5a8\ub824\uc694?"));


        // The loop hands over the same instances without copying them, so idol1 and the playlist
        // built from eunmil refer to identical objects. When the playlist's items reach addItem,
        // their video IDs are compared against ITEM_MAP, and an ID already present is skipped.
        for (DummyItem dummyItem : eunmil) {
            idol1.addItem(dummyItem);
        }

        VideoCollection idol2 = new VideoCollection("kpop boy", "K-pop Idol (Boys)");
        idol2.addItem(new DummyItem("0QsG44InFaY", "\ubc29\ud0c4\uc18c\ub144\ub2e8 (BTS) War of Hormone [\uc9c0\ubbfc]\uc9c1\ucea0 fancam (\uc11c\uc6d0\ubc38\ub9ac) by camuser3", "150530 \ubc29\ud0c4\uc18c\ub144\ub2e8 (BTS) War of Hormone [\uc9c0\ubbfc]\uc9c1\ucea0 fancam (\uc11c\uc6d0\ubc38\ub9ac) by camuser3"));
        idol2.addItem(new DummyItem("xy5rBcIrTd8", "\ubc29\ud0c4\uc18c\ub144\ub2e8 (BTS) \ud765\ud0c4\uc18c\ub144\ub2e8 [\uc9c0\ubbfc]\uc9c1\ucea0 Fancam (\uc11c\uc6b8\uad11\uc7a5) by camuser3", "151028_\uc11c\uc6b8\ube0c\ub79c\ub4dc\uc120\ud3ec\uc2dd \ucd95\ud558\uacf5\uc5f0"));
        idol2.addItem(new DummyItem("ZnEa1weZLsE", "Lucky [\uc138\ud6c8]\uc9c1\ucea0 Fancam (\uc601\ub3d9\ub300\ub85c) by camuser3 ", "Exo"));
        idol2.addItem(new DummyItem("dCgc2a0fBO8", "EXO - \uc73c\ub974\ub801 Growl [\uc138\ud6c8,\uce74\uc774]\uc9c1\ucea0 Fancam (\uc601\ub3d9\ub300\ub85c) by camuser3", "151004_2015 \ud55c\ub958\ud398\uc2a4\ud2f0\ubc8c K-POP CONCERT"));
        idol2.addItem(new DummyItem("Xo_2NaysLGg", " LOVE ME RIGHT [\uc138\ud6c8]\uc9c1\ucea0 Fancam (\uc601\ub3d9\ub300\ub85c) by camuser3", "151004_2015 \ud55c\ub958\ud398\uc2a4\ud2f0\ubc8c K-POP CONCERT"));
        idol2.addItem(new DummyItem("YhZrxiDzkC0", "\ube45\ubc45 BIGBANG \ub9e8\uc815\uc2e0(SOBER) [GD]", "151107_2015 Melon Music Awards(MMA)"));
        idol2.addItem(new DummyItem("Vej5nIqtzsk", "lush concert SOMEBODY TO LOVE (Tae Yang \ud0dc\uc591\uc9c1\ucea0)", "110429 lush concert"));
        idol2.addItem(new DummyItem("ecPkM2t0WCw", "K-Collection - BIG BANG Taeyang FANCAM by camuser4", "120311 K\ucf5c\ub809\uc158 \ube45\ubc45 \ud0dc\uc591 \uc9c1\ucea0"));
        idol2.addItem(new DummyItem("UO_HGDCayxo", "\ube45\ubc45 GD \ubc45\ubc45\ubc45 (BANG BANG BANG)", "151107_2015 Melon Music Awards(MMA)"));
        idol2.addItem(new DummyItem("c_CbY930WUc", "\ube45\ubc45 BIGBANG - FANTASTIC BABY [GD]", "151107_2015 Melon Music Awards(MMA)"));


        // The order of these calls fixes the order of FEATURED_SECTIONS and the order in which
        // items first enter ITEMS: items first reached through musicvideo come first. These calls
        // must also precede the ITEM_MAP lookups below, which only find IDs already indexed here.
        addFeaturedSection(musicvideo);
        addFeaturedSection(idol1);
        addFeaturedSection(idol2);
        addFeaturedSection(funny);
        addFeaturedSection(sport);
        addFeaturedSection(screencast);
        addFeaturedSection(documentary);
        addFeaturedSection(movie);


        // Built from items already indexed rather than from new DummyItem objects, so the playlist
        // holds the same instances as the featured section. ITEM_MAP.get returns null for an ID
        // that is not indexed. Such a null would be stored in this list, and a null entry reaching
        // addItem throws NullPointerException at item.videoId.
        ArrayList<DummyItem> seroLiveItems = new ArrayList<>();

        // All eight IDs appear in the musicvideo section registered above. The playlist's order
        // comes from these lines, not from the section's order.
        seroLiveItems.add(ITEM_MAP.get("fBUIEVD-G8M"));
        seroLiveItems.add(ITEM_MAP.get("5IvhI5-FEtA"));
        seroLiveItems.add(ITEM_MAP.get("lAl837zxOXk"));
        seroLiveItems.add(ITEM_MAP.get("Mg8QW5niqOE"));
        seroLiveItems.add(ITEM_MAP.get("4kfEnykBwNQ"));
        seroLiveItems.add(ITEM_MAP.get("Sx7imZ9Pi-A"));
        seroLiveItems.add(ITEM_MAP.get("huqcE8dolko"));
        seroLiveItems.add(ITEM_MAP.get("OcIQvPBOdRE"));

        ArrayList<DummyItem> girlsDayItems = new ArrayList<>();

        // All five IDs appear in idol1, which addFeaturedSection indexed above, so none of these
        // lookups returns null.
        girlsDayItems.add(ITEM_MAP.get("svpVzxFFZHk"));
        girlsDayItems.add(ITEM_MAP.get("3076rYi2YNE"));
        girlsDayItems.add(ITEM_MAP.get("tsRW2eZ30S4"));
        girlsDayItems.add(ITEM_MAP.get("6eMTFdOW9ug"));
        girlsDayItems.add(ITEM_MAP.get("yGTKTatk9Zk"));


        // Playlist ids are numeric strings and live in PLAYLIST_MAP, apart from the section ids.
        // addPlaylist passes these items to addItem again, but every one was fetched from
        // ITEM_MAP, so its videoId is already a key and ITEMS does not change.
        addPlaylist(new VideoCollection("2", "\uc138\ub85c\ub77c\uc774\ube0c", seroLiveItems));
        addPlaylist(new VideoCollection("3", "\uac78\uc2a4\ub370\uc774", girlsDayItems));
        // eunmil is passed as is, so this playlist and idol1 are built from the same DummyItem
        // instances.
        addPlaylist(new VideoCollection("244", "5ducks", eunmil));


        // addAll copies the elements present at this moment, so hotItems must be built after the
        // three sections are filled, and it does not follow later changes to their item lists.
        ArrayList<DummyItem> hotItems = new ArrayList<>();
        hotItems.addAll(idol1.items);
        hotItems.addAll(idol2.items);
        hotItems.addAll(musicvideo.items);
        // No new entries reach ITEMS here. Every item comes from idol1, idol2 or musicvideo, whose
        // item lists addFeaturedSection already passed to addItem, so each video ID is found in
        // ITEM_MAP.
        addTrendingSection(new VideoCollection("trend", "Trending", hotItems));
    }

    /**
     * Registers an item once, keyed by videoId; a later item with the same videoId is ignored in
     * all three structures, even if its id differs. Example: adding item A with videoId "x" and
     * then item B with "x" leaves one entry in ITEMS, namely A, and ITEM_MAP maps "x" to A. Two
     * items with different video IDs but the same non-null id both enter ITEMS, and the later one
     * replaces the earlier in ITEM_OBJECT_ID_MAP. A null item throws NullPointerException when
     * item.videoId is read.
     */
    public static void addItem(DummyItem item) {
        if (!ITEM_MAP.containsKey(item.videoId)) {
            ITEMS.add(item);
            ITEM_MAP.put(item.videoId, item);
            // HashMap would accept a null key, so this check is what keeps items without an object
            // id out of ITEM_OBJECT_ID_MAP.
            if (item.id != null) {
                ITEM_OBJECT_ID_MAP.put(item.id, item);
            }
        }
    }

    /**
     * Accepts a list only if its items are non-null and its id is not yet a playlist key. A
     * rejected list is not recorded, and its items are not indexed. An accepted list goes into
     * PLAYLISTS and PLAYLIST_MAP before its items are routed through addItem, which skips video
     * IDs already present. A null argument throws NullPointerException when list.items is read.
     */
    public static void addPlaylist(VideoCollection list) {
        if (list.items != null && !PLAYLIST_MAP.containsKey(list.id)) {
            PLAYLISTS.add(list);
            PLAYLIST_MAP.put(list.id, list);

            // Each item is indexed even if other collections already hold it; addItem's videoId
            // check is what prevents duplicates in ITEMS.
            for (DummyItem item : list.items) {
                addItem(item);
            }
        }
    }

    /**
     * Same acceptance rule as addPlaylist, but checked only against FEATURED_SECTION_MAP. A
     * section whose id matches an existing playlist or trending id is still accepted, and
     * getSectionById will then return this section for that id.
     */
    public static void addFeaturedSection(VideoCollection list) {
        if (list.items != null && !FEATURED_SECTION_MAP.containsKey(list.id)) {
            FEATURED_SECTIONS.add(list);
            FEATURED_SECTION_MAP.put(list.id, list);

            // Walking the items here is how the featured content reaches ITEMS and ITEM_MAP; items
            // added to the collection after this call are not indexed by it.
            for (DummyItem item : list.items) {
                addItem(item);
            }
        }
    }

    /**
     * Same pattern for trending sections: a collection with null items or an id already in
     * TRENDING_SECTION_MAP is ignored entirely, and an accepted one has each item passed to
     * addItem.
     */
    public static void addTrendingSection(VideoCollection list) {
        if (list.items != null && !TRENDING_SECTION_MAP.containsKey(list.id)) {
            TRENDING_SECTIONS.add(list);
            TRENDING_SECTION_MAP.put(list.id, list);

            for (DummyItem item : list.items) {
                addItem(item);
            }
        }
    }

    /**
     * Searches featured sections, then trending sections, then playlists, and returns the first
     * match. Example: "trend" misses FEATURED_SECTION_MAP and is returned from
     * TRENDING_SECTION_MAP; "244" misses both and falls through to PLAYLIST_MAP. A null id does
     * not throw, because HashMap.get of null simply finds no entry here.
     */
    public static VideoCollection getSectionById(String id) {
        VideoCollection section;
        // The assignment inside the condition keeps the found value in section, so each map is
        // read once.
        if ((section = FEATURED_SECTION_MAP.get(id)) != null) {
            return section;
        }
        if ((section = TRENDING_SECTION_MAP.get(id)) != null) {
            return section;
        }
        // The last lookup is returned directly, so the result is null when the id is in none of
        // the three maps, and callers must handle that case.
        return PLAYLIST_MAP.get(id);
    }

}
