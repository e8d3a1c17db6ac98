-- Seed of the bundled content database (src/main/assets/content.zip).
--
-- The app opens the asset named by the meta-data com.obverel.juice.remoteDbFileName (content.zip)
-- and unzips its one entry, named like com.obverel.juice.dbFileName (content.sqlite), into the
-- databases folder as content<version>.sqlite. Rebuild the zip after editing this file, from
-- src/main/assets:
--
--   rm -f content.sqlite content.zip && sqlite3 content.sqlite < content.sql \
--     && touch -d '2026-01-01 00:00:00' content.sqlite \
--     && zip -X content.zip content.sqlite && rm content.sqlite
--
-- Tables and columns are those of the ORMLite models in com.obverel.juice.model. Dates (ZDATE)
-- are milliseconds since the epoch (DataType.DATE_LONG); booleans are 0/1.
--
-- Items: the main menu entries are the items without a parent (types 1011 home, 1012 shows,
-- 1013 recent, 1014 events, 1015 map, 1016 calendar, 1019 more, 1026 tour, 1017 panel calendar,
-- 1018 map of the item groups, 1020 map of all places, 1302 the places and companies); below
-- each entry are groups, and below the groups the cards (type 0), which have reruns and a poi.
-- Type 100 holds a poi's special contents (101-104), 1101 the privacy policy (below it 1103, the
-- terms the terms pop-up asks to accept), 1102 the in-theatre contents; below More, type 1022 is
-- an entry that opens as a page, 1021 the map of its poi, 1023 a list of its children, 1024 the
-- review of what the entry names (the theatre) and 1025 the app's review. Groups tagged
-- $mapItemGroup make the item-group list map; the map entry's $calendarCardAsRerun tag makes each
-- rerun a card of the calendar list map.

PRAGMA user_version = 1;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE ZAPPLICATION (Z_PK INTEGER PRIMARY KEY, ZCODE VARCHAR, ZNAME VARCHAR);
INSERT INTO ZAPPLICATION VALUES (1, 'stabilenapoli', 'Teatro Lanterna');

CREATE TABLE ZSETTINGS (Z_PK INTEGER PRIMARY KEY, ZKEY VARCHAR, ZVALUE VARCHAR);
INSERT INTO ZSETTINGS VALUES (1, 'languages', 'it,en');
INSERT INTO ZSETTINGS VALUES (2, 'socialRatingsEnabled', 'true');
INSERT INTO ZSETTINGS VALUES (3, 'socialReviewsEnabled', 'true');
INSERT INTO ZSETTINGS VALUES (4, 'socialRatingsAsLike', 'false');
INSERT INTO ZSETTINGS VALUES (5, 'socialRatingsAnonymous', 'false');
INSERT INTO ZSETTINGS VALUES (6, 'appReviewOpeningThreshold', '10');
INSERT INTO ZSETTINGS VALUES (7, 'appReviewChattingThreshold', '5');
INSERT INTO ZSETTINGS VALUES (8, 'appReviewNegativeOpeningThreshold', '20');
INSERT INTO ZSETTINGS VALUES (9, 'surveyOpeningThreshold', '15');

CREATE TABLE ZSECTION (Z_PK INTEGER PRIMARY KEY);
INSERT INTO ZSECTION VALUES (1);
INSERT INTO ZSECTION VALUES (2);

CREATE TABLE ZSECTIONTRANSLATION (Z_PK INTEGER PRIMARY KEY, ZLANGUAGE VARCHAR, ZTITLE VARCHAR,
    ZSECTION INTEGER);
INSERT INTO ZSECTIONTRANSLATION VALUES (1, 'it', 'Menu', 1);
INSERT INTO ZSECTIONTRANSLATION VALUES (2, 'en', 'Menu', 1);
INSERT INTO ZSECTIONTRANSLATION VALUES (3, 'it', 'Informazioni', 2);
INSERT INTO ZSECTIONTRANSLATION VALUES (4, 'en', 'Information', 2);

CREATE TABLE ZPOIGROUP (Z_PK INTEGER PRIMARY KEY, ZORDERNUM REAL, ZAPPLICATION INTEGER);
INSERT INTO ZPOIGROUP VALUES (1, 1, 1);
INSERT INTO ZPOIGROUP VALUES (2, 2, 1);

CREATE TABLE ZPOIGROUPTRANSLATION (Z_PK INTEGER PRIMARY KEY, ZLANGUAGE VARCHAR, ZTITLE VARCHAR,
    ZPOIGROUP INTEGER);
INSERT INTO ZPOIGROUPTRANSLATION VALUES (1, 'it', 'Teatri', 1);
INSERT INTO ZPOIGROUPTRANSLATION VALUES (2, 'en', 'Theatres', 1);
INSERT INTO ZPOIGROUPTRANSLATION VALUES (3, 'it', 'Compagnie', 2);
INSERT INTO ZPOIGROUPTRANSLATION VALUES (4, 'en', 'Companies', 2);

CREATE TABLE ZPOI (Z_PK INTEGER PRIMARY KEY, ZCODE VARCHAR, ZLATITUDE REAL, ZLONGITUDE REAL,
    ZAPPLICATION INTEGER, ZPOIGROUP INTEGER);
INSERT INTO ZPOI VALUES (1, 'lanterna', 40.8423, 14.2537, 1, 1);
INSERT INTO ZPOI VALUES (2, 'corallo', 40.8546, 14.2650, 1, 1);
INSERT INTO ZPOI VALUES (3, 'compagnia-stabile', 40.8430, 14.2520, 1, 2);

CREATE TABLE ZPOITRANSLATION (Z_PK INTEGER PRIMARY KEY, ZLANGUAGE VARCHAR, ZTITLE VARCHAR,
    ZSUBTITLE VARCHAR, ZHTML VARCHAR, ZPOI INTEGER);
INSERT INTO ZPOITRANSLATION VALUES (1, 'it', 'Teatro Lanterna', 'Piazza del Faro',
    '<p>Il teatro storico di piazza del Faro, 500 posti.</p>', 1);
INSERT INTO ZPOITRANSLATION VALUES (2, 'en', 'Lanterna Theatre', 'Piazza del Faro',
    '<p>The historic theatre on Piazza del Faro, 500 seats.</p>', 1);
INSERT INTO ZPOITRANSLATION VALUES (3, 'it', 'Teatro Corallo', 'Via delle Vele',
    '<p>La sala della prosa napoletana.</p>', 2);
INSERT INTO ZPOITRANSLATION VALUES (4, 'en', 'Corallo Theatre', 'Via delle Vele',
    '<p>The home of Neapolitan drama.</p>', 2);
INSERT INTO ZPOITRANSLATION VALUES (5, 'it', 'Compagnia Stabile', 'Compagnia residente',
    '<p>La compagnia del teatro.</p>', 3);
INSERT INTO ZPOITRANSLATION VALUES (6, 'en', 'Resident Company', 'Resident company',
    '<p>The theatre''s own company.</p>', 3);

CREATE TABLE ZITEM (Z_PK INTEGER PRIMARY KEY, ZCHILDORDERINGCRITERIA INTEGER,
    ZCHILDSEARCHENABLED INTEGER, ZCHILDSECTIONINGCRITERIA INTEGER, ZSHAREENABLED INTEGER,
    ZTYPE INTEGER, ZDATE INTEGER, ZORDERNUM REAL, ZFAVOURITEID VARCHAR, ZTAGS VARCHAR,
    ZEXTRA1 VARCHAR, ZEXTRA2 VARCHAR, ZEXTRA3 VARCHAR, ZEXTRA4 VARCHAR, ZEXTRA5 VARCHAR,
    ZSOCIALID VARCHAR, ZITEM INTEGER, ZPOI INTEGER, ZSECTION INTEGER);
-- main menu entries
INSERT INTO ZITEM VALUES (1, 1, 0, 0, 0, 1011, NULL, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO ZITEM VALUES (2, 1, 1, 0, 0, 1012, NULL, 2, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO ZITEM VALUES (3, 0, 0, 0, 0, 1013, NULL, 3, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO ZITEM VALUES (4, 2, 0, 2, 0, 1014, NULL, 4, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO ZITEM VALUES (5, 1, 0, 0, 0, 1015, NULL, 5, NULL, '$calendarCardAsRerun', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO ZITEM VALUES (6, 2, 0, 2, 0, 1016, NULL, 6, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO ZITEM VALUES (7, 1, 0, 0, 0, 1019, NULL, 7, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 2);
INSERT INTO ZITEM VALUES (8, 1, 0, 0, 0, 1026, NULL, 8, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO ZITEM VALUES (9, 2, 0, 2, 0, 1017, NULL, 9, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO ZITEM VALUES (12, 1, 0, 0, 0, 1018, NULL, 10, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO ZITEM VALUES (13, 1, 0, 0, 0, 1020, NULL, 11, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
INSERT INTO ZITEM VALUES (14, 1, 0, 0, 0, 1302, NULL, 12, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);
-- home: highlights
INSERT INTO ZITEM VALUES (10, 1, 0, 0, 0, 0, NULL, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1, NULL, NULL);
INSERT INTO ZITEM VALUES (11, 0, 0, 0, 1, 0, 1863199800000, 1, 'item-11', 'prosa,classici,$buyable', '150129T2030 160129T1800', NULL, 'Eduardo', NULL, NULL, 'item-11', 10, 1, NULL);
-- shows: the season
INSERT INTO ZITEM VALUES (20, 1, 1, 0, 0, 0, NULL, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 2, NULL, NULL);
INSERT INTO ZITEM VALUES (21, 0, 0, 0, 1, 0, 1863199800000, 1, 'item-21', 'prosa,classici', '150129T2030 160129T1800', NULL, 'Eduardo', '22,23', NULL, 'item-21', 20, 1, NULL);
INSERT INTO ZITEM VALUES (22, 0, 0, 0, 1, 0, 1865014200000, 2, 'item-22', 'prosa,contemporaneo,$buyable', '050229T2030 060229T2030', NULL, NULL, NULL, NULL, 'item-22', 20, 2, NULL);
INSERT INTO ZITEM VALUES (23, 0, 0, 0, 1, 0, 1868040000000, 3, 'item-23', 'danza', '120329T2100 130329T1900', NULL, NULL, NULL, NULL, 'item-23', 20, 1, NULL);
-- events
INSERT INTO ZITEM VALUES (30, 1, 0, 0, 0, 0, NULL, 1, NULL, '$mapItemGroup', NULL, NULL, NULL, NULL, NULL, NULL, 4, NULL, NULL);
INSERT INTO ZITEM VALUES (31, 0, 0, 0, 1, 0, 1860953400000, 1, 'item-31', 'incontri', '201228T2030', NULL, NULL, NULL, NULL, 'item-31', 30, 2, NULL);
INSERT INTO ZITEM VALUES (32, 0, 0, 0, 1, 0, 1861909200000, 2, 'item-32', 'musica', '311228T2200', NULL, NULL, NULL, NULL, 'item-32', 30, 1, NULL);
-- map: the venues
INSERT INTO ZITEM VALUES (40, 1, 0, 0, 0, 0, NULL, 1, NULL, '$mapItemGroup', NULL, NULL, NULL, NULL, NULL, NULL, 5, NULL, NULL);
INSERT INTO ZITEM VALUES (41, 0, 0, 0, 0, 0, NULL, 1, 'item-41', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 40, 1, NULL);
INSERT INTO ZITEM VALUES (42, 0, 0, 0, 0, 0, NULL, 2, 'item-42', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 40, 2, NULL);
-- calendar
INSERT INTO ZITEM VALUES (50, 2, 0, 2, 0, 0, NULL, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 6, NULL, NULL);
INSERT INTO ZITEM VALUES (51, 0, 0, 0, 1, 0, 1864483200000, 1, 'item-51', 'famiglie', '300129T1700', NULL, NULL, NULL, NULL, 'item-51', 50, 2, NULL);
INSERT INTO ZITEM VALUES (52, 0, 0, 0, 1, 0, 1870543800000, 2, 'item-52', 'prosa', '100429T2130', NULL, NULL, NULL, NULL, 'item-52', 50, 1, NULL);
-- festival: the panel calendar
INSERT INTO ZITEM VALUES (90, 2, 0, 2, 0, 0, NULL, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 9, NULL, NULL);
INSERT INTO ZITEM VALUES (91, 0, 0, 0, 1, 0, 1866740400000, 1, 'item-91', 'festival', '250229T2000', NULL, NULL, NULL, NULL, 'item-91', 90, 2, NULL);
-- more: information pages
INSERT INTO ZITEM VALUES (60, 0, 0, 0, 0, 1022, NULL, 1, 'item-60', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 7, NULL, NULL);
INSERT INTO ZITEM VALUES (61, 0, 0, 0, 0, 1101, NULL, 2, 'item-61', NULL, 'http://localhost:18080/privacy.html', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);
INSERT INTO ZITEM VALUES (62, 0, 0, 0, 0, 1102, NULL, 3, 'item-62', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1, NULL);
INSERT INTO ZITEM VALUES (63, 1, 0, 0, 0, 1023, NULL, 4, 'item-63', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 7, NULL, NULL);
INSERT INTO ZITEM VALUES (64, 0, 0, 0, 0, 1021, NULL, 5, 'item-64', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 7, 1, NULL);
INSERT INTO ZITEM VALUES (65, 0, 0, 0, 0, 1024, NULL, 6, 'item-65', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 7, NULL, NULL);
INSERT INTO ZITEM VALUES (66, 0, 0, 0, 0, 1025, NULL, 7, 'item-66', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 7, NULL, NULL);
INSERT INTO ZITEM VALUES (68, 1, 0, 0, 0, 0, NULL, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 63, NULL, NULL);
INSERT INTO ZITEM VALUES (67, 0, 0, 0, 0, 0, NULL, 1, 'item-67', '$buyable', '201228T2030', NULL, NULL, NULL, NULL, NULL, 68, NULL, NULL);
-- tour: a route with its stops, each with an audio guide track
INSERT INTO ZITEM VALUES (70, 1, 0, 0, 0, 0, NULL, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 8, 1, NULL);
INSERT INTO ZITEM VALUES (72, 0, 0, 0, 0, 0, NULL, 1, 'item-72', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 70, 1, NULL);
INSERT INTO ZITEM VALUES (73, 0, 0, 0, 0, 0, NULL, 2, 'item-73', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 70, 1, NULL);
-- special contents of the Lanterna (type 100 container, 101-104 contents)
INSERT INTO ZITEM VALUES (80, 1, 0, 0, 0, 100, NULL, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1, NULL);
INSERT INTO ZITEM VALUES (81, 0, 0, 0, 0, 101, NULL, 1, 'item-81', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 80, 1, NULL);
INSERT INTO ZITEM VALUES (82, 0, 0, 0, 0, 102, NULL, 2, 'item-82', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 80, 1, NULL);
INSERT INTO ZITEM VALUES (83, 0, 0, 0, 0, 1103, NULL, 1, 'item-83', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 61, NULL, NULL);

CREATE TABLE ZITEMTRANSLATION (Z_PK INTEGER PRIMARY KEY, ZLANGUAGE VARCHAR, ZTITLE VARCHAR,
    ZSUBTITLE VARCHAR, ZTEXTVALUE VARCHAR, ZHTML VARCHAR, ZCHILDLISTTITLE VARCHAR, ZVALUE REAL,
    ZEXTRAA VARCHAR, ZEXTRAB VARCHAR, ZITEM INTEGER);
INSERT INTO ZITEMTRANSLATION VALUES (1, 'it', 'Home', NULL, NULL, NULL, 'In evidenza', NULL, NULL, NULL, 1);
INSERT INTO ZITEMTRANSLATION VALUES (2, 'en', 'Home', NULL, NULL, NULL, 'Highlights', NULL, NULL, NULL, 1);
INSERT INTO ZITEMTRANSLATION VALUES (3, 'it', 'Spettacoli', NULL, NULL, NULL, 'Stagione', NULL, NULL, NULL, 2);
INSERT INTO ZITEMTRANSLATION VALUES (4, 'en', 'Shows', NULL, NULL, NULL, 'Season', NULL, NULL, NULL, 2);
INSERT INTO ZITEMTRANSLATION VALUES (5, 'it', 'Recenti', 'Visti di recente', NULL, NULL, NULL, NULL, NULL, NULL, 3);
INSERT INTO ZITEMTRANSLATION VALUES (6, 'en', 'Recent', 'Recently viewed', NULL, NULL, NULL, NULL, NULL, NULL, 3);
INSERT INTO ZITEMTRANSLATION VALUES (7, 'it', 'Eventi', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 4);
INSERT INTO ZITEMTRANSLATION VALUES (8, 'en', 'Events', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 4);
INSERT INTO ZITEMTRANSLATION VALUES (9, 'it', 'Mappa', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 5);
INSERT INTO ZITEMTRANSLATION VALUES (10, 'en', 'Map', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 5);
INSERT INTO ZITEMTRANSLATION VALUES (11, 'it', 'Calendario', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 6);
INSERT INTO ZITEMTRANSLATION VALUES (12, 'en', 'Calendar', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 6);
INSERT INTO ZITEMTRANSLATION VALUES (13, 'it', 'Altro', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 7);
INSERT INTO ZITEMTRANSLATION VALUES (14, 'en', 'More', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 7);
INSERT INTO ZITEMTRANSLATION VALUES (15, 'it', 'Tour', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 8);
INSERT INTO ZITEMTRANSLATION VALUES (16, 'en', 'Tour', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 8);
INSERT INTO ZITEMTRANSLATION VALUES (17, 'it', 'In evidenza', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 10);
INSERT INTO ZITEMTRANSLATION VALUES (18, 'en', 'Highlights', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 10);
INSERT INTO ZITEMTRANSLATION VALUES (19, 'it', 'Napoli milionaria!', 'di Eduardo De Filippo', 'Regia della compagnia stabile', '<p>Il classico di Eduardo torna in scena.</p>', NULL, 25, 'Durata 2h 30''', NULL, 11);
INSERT INTO ZITEMTRANSLATION VALUES (20, 'en', 'Napoli milionaria!', 'by Eduardo De Filippo', 'Staged by the resident company', '<p>Eduardo''s classic is back on stage.</p>', NULL, 25, 'Running time 2h 30''', NULL, 11);
INSERT INTO ZITEMTRANSLATION VALUES (21, 'it', 'Stagione 2028/2029', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 20);
INSERT INTO ZITEMTRANSLATION VALUES (22, 'en', 'Season 2028/2029', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 20);
INSERT INTO ZITEMTRANSLATION VALUES (23, 'it', 'Filumena Marturano', 'di Eduardo De Filippo', 'Prosa', '<p>Una donna contro tutti, nella Napoli del dopoguerra.</p>', NULL, 25, 'Durata 2h', NULL, 21);
INSERT INTO ZITEMTRANSLATION VALUES (24, 'en', 'Filumena Marturano', 'by Eduardo De Filippo', 'Drama', '<p>One woman against all, in post-war Naples.</p>', NULL, 25, 'Running time 2h', NULL, 21);
INSERT INTO ZITEMTRANSLATION VALUES (25, 'it', 'Il giardino dei ciliegi', 'di Anton Cechov', 'Prosa', '<p>L''ultima estate di una famiglia e del suo giardino.</p>', NULL, 22, 'Durata 2h 15''', NULL, 22);
INSERT INTO ZITEMTRANSLATION VALUES (26, 'en', 'The Cherry Orchard', 'by Anton Chekhov', 'Drama', '<p>The last summer of a family and its orchard.</p>', NULL, 22, 'Running time 2h 15''', NULL, 22);
INSERT INTO ZITEMTRANSLATION VALUES (27, 'it', 'Sogno di una notte di mezza estate', 'balletto', 'Danza', '<p>Il bosco di Shakespeare in danza.</p>', NULL, 30, 'Durata 1h 40''', NULL, 23);
INSERT INTO ZITEMTRANSLATION VALUES (28, 'en', 'A Midsummer Night''s Dream', 'ballet', 'Dance', '<p>Shakespeare''s wood, danced.</p>', NULL, 30, 'Running time 1h 40''', NULL, 23);
INSERT INTO ZITEMTRANSLATION VALUES (29, 'it', 'Appuntamenti', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 30);
INSERT INTO ZITEMTRANSLATION VALUES (30, 'en', 'Appointments', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 30);
INSERT INTO ZITEMTRANSLATION VALUES (31, 'it', 'Incontro con gli attori', 'ingresso libero', 'Incontri', '<p>La compagnia racconta la stagione.</p>', NULL, 0, NULL, NULL, 31);
INSERT INTO ZITEMTRANSLATION VALUES (32, 'en', 'Meet the actors', 'free entry', 'Talks', '<p>The company tells about the season.</p>', NULL, 0, NULL, NULL, 31);
INSERT INTO ZITEMTRANSLATION VALUES (33, 'it', 'Concerto di Capodanno', NULL, 'Musica', '<p>Si festeggia a teatro.</p>', NULL, 40, NULL, NULL, 32);
INSERT INTO ZITEMTRANSLATION VALUES (34, 'en', 'New Year''s Eve concert', NULL, 'Music', '<p>Celebrate at the theatre.</p>', NULL, 40, NULL, NULL, 32);
INSERT INTO ZITEMTRANSLATION VALUES (35, 'it', 'I teatri', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 40);
INSERT INTO ZITEMTRANSLATION VALUES (36, 'en', 'The theatres', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 40);
INSERT INTO ZITEMTRANSLATION VALUES (37, 'it', 'Teatro Lanterna', 'Piazza del Faro', NULL, NULL, NULL, NULL, NULL, NULL, 41);
INSERT INTO ZITEMTRANSLATION VALUES (38, 'en', 'Lanterna Theatre', 'Piazza del Faro', NULL, NULL, NULL, NULL, NULL, NULL, 41);
INSERT INTO ZITEMTRANSLATION VALUES (39, 'it', 'Teatro Corallo', 'Via delle Vele', NULL, NULL, NULL, NULL, NULL, NULL, 42);
INSERT INTO ZITEMTRANSLATION VALUES (40, 'en', 'Corallo Theatre', 'Via delle Vele', NULL, NULL, NULL, NULL, NULL, NULL, 42);
INSERT INTO ZITEMTRANSLATION VALUES (41, 'it', 'Prossimamente', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 50);
INSERT INTO ZITEMTRANSLATION VALUES (42, 'en', 'Coming up', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 50);
INSERT INTO ZITEMTRANSLATION VALUES (43, 'it', 'Pinocchio', 'per le famiglie', 'Teatro ragazzi', '<p>Il burattino più famoso, per grandi e piccoli.</p>', NULL, 10, NULL, NULL, 51);
INSERT INTO ZITEMTRANSLATION VALUES (44, 'en', 'Pinocchio', 'for families', 'Children''s theatre', '<p>The most famous puppet, for young and old.</p>', NULL, 10, NULL, NULL, 51);
INSERT INTO ZITEMTRANSLATION VALUES (45, 'it', 'Questi fantasmi!', 'di Eduardo De Filippo', 'Prosa', '<p>Una casa, i suoi fantasmi e chi li vede.</p>', NULL, 25, NULL, NULL, 52);
INSERT INTO ZITEMTRANSLATION VALUES (46, 'en', 'Questi fantasmi!', 'by Eduardo De Filippo', 'Drama', '<p>A house, its ghosts and who sees them.</p>', NULL, 25, NULL, NULL, 52);
INSERT INTO ZITEMTRANSLATION VALUES (47, 'it', 'Chi siamo', NULL, NULL, '<p>Il teatro pubblico della città.</p>', NULL, NULL, NULL, NULL, 60);
INSERT INTO ZITEMTRANSLATION VALUES (48, 'en', 'About us', NULL, NULL, '<p>The city''s public theatre.</p>', NULL, NULL, NULL, NULL, 60);
INSERT INTO ZITEMTRANSLATION VALUES (49, 'it', 'Privacy', NULL, 'http://localhost:18080/privacy.html', '<p>Come trattiamo i tuoi dati.</p>', NULL, NULL, NULL, NULL, 61);
INSERT INTO ZITEMTRANSLATION VALUES (50, 'en', 'Privacy', NULL, 'http://localhost:18080/privacy.html', '<p>How we treat your data.</p>', NULL, NULL, NULL, NULL, 61);
INSERT INTO ZITEMTRANSLATION VALUES (51, 'it', 'In sala', 'Benvenuti a teatro', NULL, '<p>Spegnete i telefoni, buono spettacolo.</p>', NULL, NULL, NULL, NULL, 62);
INSERT INTO ZITEMTRANSLATION VALUES (52, 'en', 'In the theatre', 'Welcome to the theatre', NULL, '<p>Please switch off your phones, enjoy the show.</p>', NULL, NULL, NULL, NULL, 62);
INSERT INTO ZITEMTRANSLATION VALUES (53, 'it', 'Visita guidata', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 70);
INSERT INTO ZITEMTRANSLATION VALUES (54, 'en', 'Guided tour', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 70);
INSERT INTO ZITEMTRANSLATION VALUES (57, 'it', 'Il foyer', 'Tappa 1', NULL, '<p>Dove il pubblico si incontra.</p>', NULL, NULL, NULL, NULL, 72);
INSERT INTO ZITEMTRANSLATION VALUES (58, 'en', 'The foyer', 'Stop 1', NULL, '<p>Where the audience meets.</p>', NULL, NULL, NULL, NULL, 72);
INSERT INTO ZITEMTRANSLATION VALUES (59, 'it', 'La platea', 'Tappa 2', NULL, '<p>Cinquecento posti in velluto rosso.</p>', NULL, NULL, NULL, NULL, 73);
INSERT INTO ZITEMTRANSLATION VALUES (60, 'en', 'The stalls', 'Stop 2', NULL, '<p>Five hundred red velvet seats.</p>', NULL, NULL, NULL, NULL, 73);
INSERT INTO ZITEMTRANSLATION VALUES (61, 'it', 'Contenuti speciali', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 80);
INSERT INTO ZITEMTRANSLATION VALUES (62, 'en', 'Special contents', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 80);
INSERT INTO ZITEMTRANSLATION VALUES (63, 'it', 'Dietro le quinte', 'video', NULL, NULL, NULL, NULL, NULL, NULL, 81);
INSERT INTO ZITEMTRANSLATION VALUES (64, 'en', 'Backstage', 'video', NULL, NULL, NULL, NULL, NULL, NULL, 81);
INSERT INTO ZITEMTRANSLATION VALUES (65, 'it', 'Galleria', 'foto', NULL, NULL, NULL, NULL, NULL, NULL, 82);
INSERT INTO ZITEMTRANSLATION VALUES (66, 'en', 'Gallery', 'photos', NULL, NULL, NULL, NULL, NULL, NULL, 82);
INSERT INTO ZITEMTRANSLATION VALUES (67, 'it', 'Abbonamenti', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 63);
INSERT INTO ZITEMTRANSLATION VALUES (68, 'en', 'Subscriptions', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 63);
INSERT INTO ZITEMTRANSLATION VALUES (69, 'it', 'Come arrivare', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 64);
INSERT INTO ZITEMTRANSLATION VALUES (70, 'en', 'How to get here', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 64);
INSERT INTO ZITEMTRANSLATION VALUES (71, 'it', 'Teatro Lanterna', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 65);
INSERT INTO ZITEMTRANSLATION VALUES (72, 'en', 'Teatro Lanterna', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 65);
INSERT INTO ZITEMTRANSLATION VALUES (73, 'it', 'Valuta l''app', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 66);
INSERT INTO ZITEMTRANSLATION VALUES (74, 'en', 'Rate the app', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 66);
INSERT INTO ZITEMTRANSLATION VALUES (75, 'it', 'Abbonamento a 8 spettacoli', 'Stagione 2028/2029', 'Posto fisso', '<p>Otto spettacoli, lo stesso posto ogni sera.</p>', NULL, 160, NULL, NULL, 67);
INSERT INTO ZITEMTRANSLATION VALUES (76, 'en', 'Eight-show subscription', 'Season 2028/2029', 'Fixed seat', '<p>Eight shows, the same seat every night.</p>', NULL, 160, NULL, NULL, 67);
INSERT INTO ZITEMTRANSLATION VALUES (77, 'it', 'Stagione 2028/2029', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 68);
INSERT INTO ZITEMTRANSLATION VALUES (78, 'en', 'Season 2028/2029', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 68);
INSERT INTO ZITEMTRANSLATION VALUES (79, 'it', 'Termini d''uso', NULL, NULL, '<p>Usando l''app accetti i termini del servizio.</p>', NULL, NULL, NULL, NULL, 83);
INSERT INTO ZITEMTRANSLATION VALUES (80, 'en', 'Terms of use', NULL, NULL, '<p>By using the app you accept the terms of the service.</p>', NULL, NULL, NULL, NULL, 83);
INSERT INTO ZITEMTRANSLATION VALUES (81, 'it', 'Festival', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 9);
INSERT INTO ZITEMTRANSLATION VALUES (82, 'en', 'Festival', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 9);
INSERT INTO ZITEMTRANSLATION VALUES (83, 'it', 'Mappa eventi', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 12);
INSERT INTO ZITEMTRANSLATION VALUES (84, 'en', 'Events map', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 12);
INSERT INTO ZITEMTRANSLATION VALUES (85, 'it', 'Luoghi', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 13);
INSERT INTO ZITEMTRANSLATION VALUES (86, 'en', 'Places', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 13);
INSERT INTO ZITEMTRANSLATION VALUES (91, 'it', 'Compagnie', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 14);
INSERT INTO ZITEMTRANSLATION VALUES (92, 'en', 'Companies', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 14);
INSERT INTO ZITEMTRANSLATION VALUES (87, 'it', 'Festival 2029', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 90);
INSERT INTO ZITEMTRANSLATION VALUES (88, 'en', 'Festival 2029', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 90);
INSERT INTO ZITEMTRANSLATION VALUES (89, 'it', 'Apertura del festival', 'Serata inaugurale', NULL, '<p>La prima sera del festival.</p>', NULL, NULL, NULL, NULL, 91);
INSERT INTO ZITEMTRANSLATION VALUES (90, 'en', 'Festival opening', 'Opening night', NULL, '<p>The first night of the festival.</p>', NULL, NULL, NULL, NULL, 91);

CREATE TABLE ZRERUN (Z_PK INTEGER PRIMARY KEY, ZDATE INTEGER, ZFAVOURITEID VARCHAR,
    ZSOCIALID VARCHAR, ZITEM INTEGER, ZPOI INTEGER);
INSERT INTO ZRERUN VALUES (1, 1863199800000, 'rerun-1', 'rerun-1', 11, 1);
INSERT INTO ZRERUN VALUES (2, 1863277200000, 'rerun-2', 'rerun-2', 11, 1);
INSERT INTO ZRERUN VALUES (3, 1863199800000, 'rerun-3', 'rerun-3', 21, 1);
INSERT INTO ZRERUN VALUES (4, 1863277200000, 'rerun-4', 'rerun-4', 21, 1);
INSERT INTO ZRERUN VALUES (5, 1865014200000, 'rerun-5', 'rerun-5', 22, 2);
INSERT INTO ZRERUN VALUES (6, 1865100600000, 'rerun-6', 'rerun-6', 22, 2);
INSERT INTO ZRERUN VALUES (7, 1868040000000, 'rerun-7', 'rerun-7', 23, 1);
INSERT INTO ZRERUN VALUES (8, 1868119200000, 'rerun-8', 'rerun-8', 23, 1);
INSERT INTO ZRERUN VALUES (9, 1860953400000, 'rerun-9', 'rerun-9', 31, 2);
INSERT INTO ZRERUN VALUES (10, 1861909200000, 'rerun-10', 'rerun-10', 32, 1);
INSERT INTO ZRERUN VALUES (11, 1864483200000, 'rerun-11', 'rerun-11', 51, 2);
INSERT INTO ZRERUN VALUES (12, 1870543800000, 'rerun-12', 'rerun-12', 52, 1);

CREATE TABLE ZIMAGE (Z_PK INTEGER PRIMARY KEY, ZOPTFILENAME VARCHAR, ZORDERNUM REAL,
    ZITEM INTEGER, ZPOI INTEGER);
INSERT INTO ZIMAGE VALUES (1, 'item11.png', 1, 11, NULL);
INSERT INTO ZIMAGE VALUES (2, 'item21.png', 1, 21, NULL);
INSERT INTO ZIMAGE VALUES (3, 'item22.png', 1, 22, NULL);
INSERT INTO ZIMAGE VALUES (4, 'item23.png', 1, 23, NULL);
INSERT INTO ZIMAGE VALUES (5, 'item31.png', 1, 31, NULL);
INSERT INTO ZIMAGE VALUES (6, 'item32.png', 1, 32, NULL);
INSERT INTO ZIMAGE VALUES (7, 'item51.png', 1, 51, NULL);
INSERT INTO ZIMAGE VALUES (8, 'item52.png', 1, 52, NULL);
INSERT INTO ZIMAGE VALUES (9, 'poi1.png', 1, NULL, 1);
INSERT INTO ZIMAGE VALUES (10, 'poi2.png', 1, NULL, 2);
INSERT INTO ZIMAGE VALUES (11, 'poi3.png', 1, NULL, 3);
INSERT INTO ZIMAGE VALUES (12, 'tour72a.png', 1, 72, NULL);
INSERT INTO ZIMAGE VALUES (13, 'tour72b.png', 2, 72, NULL);
INSERT INTO ZIMAGE VALUES (14, 'tour72c.png', 3, 72, NULL);
INSERT INTO ZIMAGE VALUES (15, 'tour72d.png', 4, 72, NULL);
INSERT INTO ZIMAGE VALUES (16, 'tour73a.png', 1, 73, NULL);
INSERT INTO ZIMAGE VALUES (17, 'tour73b.png', 2, 73, NULL);
INSERT INTO ZIMAGE VALUES (18, 'tour73c.png', 3, 73, NULL);
INSERT INTO ZIMAGE VALUES (19, 'tour73d.png', 4, 73, NULL);
INSERT INTO ZIMAGE VALUES (20, 'item82.png', 1, 82, NULL);
INSERT INTO ZIMAGE VALUES (21, 'item91.png', 1, 91, NULL);
INSERT INTO ZIMAGE VALUES (22, 'item67.png', 1, 67, NULL);

CREATE TABLE ZIMAGETRANSLATION (Z_PK INTEGER PRIMARY KEY, ZLANGUAGE VARCHAR, ZTITLE VARCHAR,
    ZIMAGE INTEGER);
INSERT INTO ZIMAGETRANSLATION VALUES (1, 'it', 'Napoli milionaria!', 1);
INSERT INTO ZIMAGETRANSLATION VALUES (2, 'en', 'Napoli milionaria!', 1);

CREATE TABLE ZAUDIO (Z_PK INTEGER PRIMARY KEY, ZORDERNUM REAL, ZITEM INTEGER);
INSERT INTO ZAUDIO VALUES (1, 1, 72);
INSERT INTO ZAUDIO VALUES (2, 1, 73);

CREATE TABLE ZAUDIOTRANSLATION (Z_PK INTEGER PRIMARY KEY, ZLANGUAGE VARCHAR, ZTITLE VARCHAR,
    ZSUBTITLE VARCHAR, ZFILENAME VARCHAR, ZSIZE INTEGER, ZAUDIO INTEGER);
INSERT INTO ZAUDIOTRANSLATION VALUES (1, 'it', 'Il foyer', 'Tappa 1', 'tour72_it.mp3', 1048576, 1);
INSERT INTO ZAUDIOTRANSLATION VALUES (2, 'en', 'The foyer', 'Stop 1', 'tour72_en.mp3', 1048576, 1);
INSERT INTO ZAUDIOTRANSLATION VALUES (3, 'it', 'La platea', 'Tappa 2', 'tour73_it.mp3', 2097152, 2);
INSERT INTO ZAUDIOTRANSLATION VALUES (4, 'en', 'The stalls', 'Stop 2', 'tour73_en.mp3', 2097152, 2);

CREATE TABLE ZMEDIA (Z_PK INTEGER PRIMARY KEY, ZTARGETTYPE VARCHAR, ZURL VARCHAR, ZEXTRA VARCHAR,
    ZORDERNUM REAL, ZITEM INTEGER);
INSERT INTO ZMEDIA VALUES (1, '2', 'http://localhost:18080/content/video/backstage.mp4', NULL, 1, 81);
INSERT INTO ZMEDIA VALUES (2, '1', 'http://localhost:18080/tickets/item-21', NULL, 1, 21);
INSERT INTO ZMEDIA VALUES (3, '3', 'http://localhost:18080/content/tickets/item-22.html', NULL, 1, 22);

CREATE TABLE ZMEDIATRANSLATION (Z_PK INTEGER PRIMARY KEY, ZLANGUAGE VARCHAR, ZTITLE VARCHAR,
    ZMEDIA INTEGER);
INSERT INTO ZMEDIATRANSLATION VALUES (1, 'it', 'Dietro le quinte', 1);
INSERT INTO ZMEDIATRANSLATION VALUES (2, 'en', 'Backstage', 1);

CREATE TABLE ZLOCATIONREGION (Z_PK INTEGER PRIMARY KEY, ZNAME VARCHAR, ZTYPE INTEGER,
    ZBEACONUUID VARCHAR, ZGEOFENCELATITUDE REAL, ZGEOFENCELONGITUDE REAL, ZGEOFENCERADIUS REAL,
    ZNOTIFICATIONMESSAGE VARCHAR, ZPOI INTEGER);
INSERT INTO ZLOCATIONREGION VALUES (1, 'lanterna-area', 2, NULL, 40.8423, 14.2537, 150,
    'Benvenuti al Teatro Lanterna', 1);
INSERT INTO ZLOCATIONREGION VALUES (2, 'lanterna-foyer', 1, 'f7826da6-4fa2-4e98-8024-bc5b71e0893e',
    NULL, NULL, NULL, 'Benvenuti nel foyer', 1);

CREATE TABLE ZADVERTISING (Z_PK INTEGER PRIMARY KEY, ZIMAGEURL VARCHAR, ZURL VARCHAR,
    ZAPPLICATION INTEGER);
INSERT INTO ZADVERTISING VALUES (1, 'http://localhost:18080/content/images/advertising1.png',
    'http://localhost:18080/subscriptions.html', 1);
