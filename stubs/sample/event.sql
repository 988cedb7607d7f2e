-- Sample event data (a stand-in for the organiser's real data set): a few places, sections,
-- sessions with subjects and exhibitors, in the tables of src/main/sql/procguide2.sql.
-- Tests load it into procguide2.db; the server stand-in publishes it as its data set.

INSERT INTO ZPLACES (Z_PK, ZPLACE_CODE, ZHALL_JA, ZHALL_EN, ZHALL_SORT, ZPLACE_JA, ZPLACE_EN, ZSPECIAL, ZLX, ZLY, ZRX, ZRY) VALUES
 (1, 'IC', '国際会議場', 'Convention Hall', 1, '会議室A', 'Room A', NULL, 1200, 800, 1300, 900),
 (2, 'IC2', '国際会議場', 'Convention Hall', 1, '会議室B', 'Room B', NULL, 1500, 800, 1600, 900),
 (3, 'H1', '展示ホール', 'Exhibition Hall', 2, 'ホール1 ステージ', 'Hall 1 Stage', NULL, 900, 1500, 1000, 1600);

INSERT INTO ZSECTIONS (Z_PK, ZSECTION_CODE, ZSECTION_SORT, ZNAME_JA, ZNAME_EN, ZSPECIAL) VALUES
 (1, 'S01', 1, '製造装置', 'Equipment', NULL),
 (2, 'S02', 2, '材料', 'Materials', NULL),
 (3, 'S03', 3, '検査・計測', 'Test and Measurement', NULL);

INSERT INTO ZSESSIONS (Z_PK, ZCODE, ZCATEGORY_CODE, ZCATEGORY_JA, ZCATEGORY_EN, ZCATEGORY_SORT, ZDATE, ZSTARTTIME, ZENDTIME, ZPLACE,
 ZSECTION1_JA, ZSECTION1_EN, ZSECTION1_SORT, ZSECTION2_JA, ZSECTION2_EN, ZSECTION2_SORT, ZTITLE_JA, ZTITLE_EN,
 ZPRESENTER_JA, ZPRESENTER_EN, ZOTHER_JA, ZOTHER_EN, ZSPECIAL, ZSORT, ZLOCALE, ZSUBTITLE_JA, ZSUBTITLE_EN,
 ZLIST_OTHER_JA, ZLIST_OTHER_EN, ZTIMETABLE_FLG, ZWITHDRAW_FLG) VALUES
 (1, 'SS01', 'K', '基調講演', 'Keynote', 1, '2030/12/04', '10:00', '11:30', 1, 'テクノロジー', 'Technology', 1, 'プロセス', 'Process', 1,
  'オープニング基調講演', 'Opening Keynote', '実行委員会', 'Organizing Committee', '同時通訳あり', 'Interpretation provided', NULL, 1, 'ja', NULL, NULL, NULL, NULL, 1, 0),
 (2, 'SS02', 'T', '技術セミナー', 'Technical Seminar', 2, '2030/12/04', '13:00', '15:00', 2, 'テクノロジー', 'Technology', 1, 'デバイス', 'Devices', 2,
  '次世代リソグラフィ', 'Next Generation Lithography', '山田 太郎', 'Taro Yamada', NULL, NULL, NULL, 2, 'ja', NULL, NULL, NULL, NULL, 1, 0),
 (3, 'SS03', 'T', '技術セミナー', 'Technical Seminar', 2, '2030/12/05', '10:30', '12:00', 3, 'マーケット', 'Market', 2, '市場動向', 'Market Trends', 1,
  '市場展望', 'Market Outlook', '佐藤 花子', 'Hanako Sato', NULL, NULL, NULL, 3, 'ja', NULL, NULL, NULL, NULL, 1, 0),
 (4, 'SS04', 'E', '出展者セミナー', 'Exhibitor Seminar', 3, '2030/12/05', '14:00', '15:00', 1, 'マーケット', 'Market', 2, '市場動向', 'Market Trends', 1,
  '新製品紹介', 'New Products', '出展者', 'Exhibitors', NULL, NULL, NULL, 4, 'ja', NULL, NULL, NULL, NULL, 0, 0);

INSERT INTO ZSUBJECTS (Z_PK, ZSUBJECT_CODE, ZSESSION, ZSESSION_CODE, ZCLASSIFICATION, ZSTARTTIME, ZENDTIME, ZTITLE_JA, ZTITLE_EN,
 ZSPEAKER_JA, ZSPEAKER_EN, ZAFFILIATION_JA, ZAFFILIATION_EN, ZKEYWORD_JA, ZKEYWORD_EN, ZSUMMARY_JA, ZSUMMARY_EN, ZOTHER_JA, ZOTHER_EN, ZWITHDRAW_FLG) VALUES
 (1, 'SB01', 1, 'SS01', 1, '10:00', '10:45', '半導体の未来', 'The Future of Semiconductors', '鈴木 一郎', 'Ichiro Suzuki', '東都大学', 'Toto University',
  '未来', 'future', '業界の十年を展望する。', 'A look at the next ten years.', NULL, NULL, 0),
 (2, 'SB02', 1, 'SS01', 1, '10:45', '11:30', '持続可能な製造', 'Sustainable Manufacturing', '高橋 二郎', 'Jiro Takahashi', '西部電子', 'Seibu Electronics',
  '環境', 'environment', '省エネルギーの工場。', 'Energy saving fabs.', NULL, NULL, 0),
 (3, 'SB03', 2, 'SS02', 2, '13:00', '14:00', 'EUV露光の現状', 'EUV Lithography Today', '山田 太郎', 'Taro Yamada', '光学研究所', 'Optics Institute',
  'リソグラフィ', 'lithography', '量産への課題。', 'Challenges for volume production.', NULL, NULL, 0),
 (4, 'SB04', 2, 'SS02', 2, '14:00', '15:00', 'ナノインプリント', 'Nanoimprint', '伊藤 三郎', 'Saburo Ito', '東都大学', 'Toto University',
  'リソグラフィ', 'lithography', '低コストの微細加工。', 'Low cost patterning.', NULL, NULL, 0),
 (5, 'SB05', 3, 'SS03', 1, '10:30', '12:00', '世界市場の見通し', 'World Market Forecast', '佐藤 花子', 'Hanako Sato', '市場調査社', 'Market Research Inc.',
  '市場', 'market', '来年の投資動向。', 'Investment trends next year.', NULL, NULL, 0),
 (6, 'SB06', 4, 'SS04', 3, '14:00', '15:00', '新しい検査装置', 'A New Inspection Tool', '中村 四郎', 'Shiro Nakamura', '東洋計測', 'Toyo Measurement',
  '検査', 'inspection', '高速な欠陥検査。', 'Fast defect inspection.', NULL, NULL, 0);

INSERT INTO ZEXHIBITORS (Z_PK, ZCODE, ZNAME_JA, ZNAME_EN, ZINITIAL_JA, ZINITIAL_EN, ZFURIGANA, ZURL1_JA, ZURL1_EN, ZURL2_JA, ZURL2_EN,
 ZZIPCODE, ZADDRESS_JA, ZADDRESS_EN, ZTEL, ZFAX, ZEMAIL, ZSUMMARY_JA, ZSUMMARY_EN, ZRX, ZRY, ZLX, ZLY,
 ZEXHIBITION_CODE, ZEXHIBITION_SORT, ZEXHIBITION_JA, ZEXHIBITION_EN, ZBOOTH_NUMBER, ZSECTION_CODE, ZZONE_SORT, ZZONE_JA, ZZONE_EN,
 ZCOEXHIBITOR, ZLOGO_URL, ZCONTACT_DEP_JA, ZCONTACT_DEP_EN, ZTWITTER_URL, ZFACEBOOK_URL, ZSPECIAL,
 ZNAME_JA_SORT, ZNAME_EN_SORT, ZINITIAL_JA_SORT, ZINITIAL_EN_SORT, ZBOOTH_NUMBER_SORT, ZWITHDRAW_FLG) VALUES
 (1, 'EX01', 'アルファ精機', 'Alpha Precision', 'ア', 'A', 'あるふぁせいき', 'http://alpha.example/ja', 'http://alpha.example/en', NULL, NULL,
  '100-0001', '東京都千代田区1-1', '1-1 Chiyoda, Tokyo', '03-0000-0001', NULL, NULL, '露光装置のメーカー。', 'Maker of exposure tools.', 560, 460, 500, 400,
  'SJ', 1, '本展', 'Main Exhibition', '1A-101', 'S01,S03', 1, '装置ゾーン', 'Equipment Zone', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 2, 1, 1, 1, 1, 0),
 (2, 'EX02', 'ベータ化学', 'Beta Chemical', 'ヘ', 'B', 'べーたかがく', NULL, NULL, NULL, NULL,
  '200-0002', '神奈川県横浜市2-2', '2-2 Yokohama, Kanagawa', '045-000-0002', NULL, NULL, '高純度材料。', 'High purity materials.', 1160, 460, 1100, 400,
  'SJ', 1, '本展', 'Main Exhibition', '1A-201', 'S02', 2, '材料ゾーン', 'Materials Zone', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 5, 3, 4, 2, 2, 0),
 (3, 'EX03', 'アクア計測', 'Aqua Metrology', 'ア', 'A', 'あくあけいそく', NULL, NULL, NULL, NULL,
  '300-0003', '茨城県つくば市3-3', '3-3 Tsukuba, Ibaraki', '029-000-0003', NULL, NULL, '膜厚の計測装置。', 'Film thickness metrology.', 1760, 460, 1700, 400,
  'SJ', 1, '本展', 'Main Exhibition', '2B-301', 'S03', 1, '装置ゾーン', 'Equipment Zone', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1, 2, 1, 1, 3, 0),
 (4, 'EX04', 'ガンマ電子', 'Gamma Electronics', 'カ', 'G', 'がんまでんし', NULL, NULL, NULL, NULL,
  '400-0004', '大阪府大阪市4-4', '4-4 Osaka', '06-0000-0004', NULL, NULL, '検査装置と材料。', 'Inspection tools and materials.', 560, 1060, 500, 1000,
  'FP', 2, '特別展', 'Special Pavilion', '3C-101', 'S02,S03', 2, '材料ゾーン', 'Materials Zone', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 3, 5, 2, 4, 4, 0),
 (5, 'EX05', 'デルタ工業', 'Delta Industries', 'テ', 'D', 'でるたこうぎょう', NULL, NULL, NULL, NULL,
  '500-0005', '愛知県名古屋市5-5', '5-5 Nagoya, Aichi', '052-000-0005', NULL, NULL, '搬送ロボット。', 'Wafer handling robots.', 1160, 1060, 1100, 1000,
  'SJ', 1, '本展', 'Main Exhibition', '3C-201', 'S01', 3, 'ロボットゾーン', 'Robot Zone', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 4, 4, 3, 3, 5, 0);
