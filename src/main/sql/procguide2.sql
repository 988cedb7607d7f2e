-- sqlite3 procguide2.db < procguide2.sql; split -n 2 procguide2.db into assets/dbfiles/splitdb1, splitdb2
-- Schema of the bundled event database that DatabaseOpenHelper rebuilds from the two halves.
-- No rows: event data reaches the app through its own data update. Z_PK is the row id of each
-- table; the DAOs read these tables by column name, so column order here does not matter.

-- Sessions; see model/Session.java.
CREATE TABLE ZSESSIONS (
    Z_PK INTEGER PRIMARY KEY,
    ZCODE TEXT,
    ZCATEGORY_CODE TEXT,
    ZCATEGORY_JA TEXT,
    ZCATEGORY_EN TEXT,
    ZCATEGORY_SORT INTEGER,
    ZDATE TEXT,            -- "yyyy/MM/dd"
    ZSTARTTIME TEXT,       -- "HH:mm"
    ZENDTIME TEXT,
    ZPLACE INTEGER,        -- Z_PK of ZPLACES
    ZSECTION1_JA TEXT,
    ZSECTION1_EN TEXT,
    ZSECTION1_SORT INTEGER,
    ZSECTION2_JA TEXT,
    ZSECTION2_EN TEXT,
    ZSECTION2_SORT INTEGER,
    ZTITLE_JA TEXT,
    ZTITLE_EN TEXT,
    ZPRESENTER_JA TEXT,
    ZPRESENTER_EN TEXT,
    ZOTHER_JA TEXT,
    ZOTHER_EN TEXT,
    ZSPECIAL TEXT,
    ZSORT INTEGER,
    ZLOCALE TEXT,
    ZSUBTITLE_JA TEXT,
    ZSUBTITLE_EN TEXT,
    ZLIST_OTHER_JA TEXT,
    ZLIST_OTHER_EN TEXT,
    ZTIMETABLE_FLG INTEGER,
    ZWITHDRAW_FLG INTEGER
);

-- Session places (halls and rooms); see model/Place.java.
CREATE TABLE ZPLACES (
    Z_PK INTEGER PRIMARY KEY,
    ZPLACE_CODE TEXT,
    ZHALL_JA TEXT,
    ZHALL_EN TEXT,
    ZHALL_SORT INTEGER,
    ZPLACE_JA TEXT,
    ZPLACE_EN TEXT,
    ZSPECIAL TEXT,
    ZLX INTEGER,
    ZLY INTEGER,
    ZRX INTEGER,
    ZRY INTEGER
);

-- Exhibitor sections; see model/Section.java.
CREATE TABLE ZSECTIONS (
    Z_PK INTEGER PRIMARY KEY,
    ZSECTION_CODE TEXT,
    ZSECTION_SORT INTEGER,
    ZNAME_JA TEXT,
    ZNAME_EN TEXT,
    ZSPECIAL TEXT
);

-- Subjects (talks) inside sessions; see model/Subject.java.
CREATE TABLE ZSUBJECTS (
    Z_PK INTEGER PRIMARY KEY,
    ZSUBJECT_CODE TEXT,
    ZSESSION INTEGER,      -- Z_PK of ZSESSIONS
    ZSESSION_CODE TEXT,    -- ZCODE of ZSESSIONS
    ZCLASSIFICATION INTEGER,
    ZSTARTTIME TEXT,       -- "HH:mm"
    ZENDTIME TEXT,
    ZTITLE_JA TEXT,
    ZTITLE_EN TEXT,
    ZSPEAKER_JA TEXT,
    ZSPEAKER_EN TEXT,
    ZAFFILIATION_JA TEXT,
    ZAFFILIATION_EN TEXT,
    ZKEYWORD_JA TEXT,
    ZKEYWORD_EN TEXT,
    ZSUMMARY_JA TEXT,
    ZSUMMARY_EN TEXT,
    ZOTHER_JA TEXT,
    ZOTHER_EN TEXT,
    ZWITHDRAW_FLG INTEGER
);

-- Exhibitors; see model/Exhibitor.java.
CREATE TABLE ZEXHIBITORS (
    Z_PK INTEGER PRIMARY KEY,
    ZCODE TEXT,
    ZNAME_JA TEXT,
    ZNAME_EN TEXT,
    ZINITIAL_JA TEXT,
    ZINITIAL_EN TEXT,
    ZFURIGANA TEXT,
    ZURL1_JA TEXT,
    ZURL1_EN TEXT,
    ZURL2_JA TEXT,
    ZURL2_EN TEXT,
    ZZIPCODE TEXT,
    ZADDRESS_JA TEXT,
    ZADDRESS_EN TEXT,
    ZTEL TEXT,
    ZFAX TEXT,
    ZEMAIL TEXT,
    ZSUMMARY_JA TEXT,
    ZSUMMARY_EN TEXT,
    ZRX INTEGER,
    ZRY INTEGER,
    ZLX INTEGER,
    ZLY INTEGER,
    ZEXHIBITION_CODE TEXT,
    ZEXHIBITION_SORT INTEGER,
    ZEXHIBITION_JA TEXT,
    ZEXHIBITION_EN TEXT,
    ZBOOTH_NUMBER TEXT,
    ZSECTION_CODE TEXT,    -- ZSECTION_CODE of ZSECTIONS
    ZZONE_SORT INTEGER,
    ZZONE_JA TEXT,
    ZZONE_EN TEXT,
    ZCOEXHIBITOR TEXT,
    ZLOGO_URL TEXT,
    ZCONTACT_DEP_JA TEXT,
    ZCONTACT_DEP_EN TEXT,
    ZTWITTER_URL TEXT,
    ZFACEBOOK_URL TEXT,
    ZSPECIAL TEXT,
    ZNAME_JA_SORT INTEGER,
    ZNAME_EN_SORT INTEGER,
    ZINITIAL_JA_SORT INTEGER,
    ZINITIAL_EN_SORT INTEGER,
    ZBOOTH_NUMBER_SORT INTEGER,
    ZWITHDRAW_FLG INTEGER
);

-- Android keeps the collation locale here. Android before 4.1 opens a prepackaged database
-- read-only only if this table already exists (creating it needs a write), and
-- DatabaseOpenHelper opens it read-only first.
CREATE TABLE android_metadata (locale TEXT);
