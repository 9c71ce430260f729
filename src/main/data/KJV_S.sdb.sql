-- Sample text written for this project (not a published translation). Codes after words.
CREATE TABLE Bible (id INTEGER PRIMARY KEY, book INTEGER, chapter INTEGER, verse INTEGER, btext TEXT);
INSERT INTO Bible (book, chapter, verse, btext) VALUES
(1, 1, 1, 'beginning<WH7225> God<WH430> created<WH1254> heavens<WH8064> earth<WH776> (God begins all things in the first creation)'),
(1, 1, 2, 'earth<WH776> darkness<WH2822> waters<WH4325> (darkness and deep waters before the light)'),
(1, 1, 3, 'God<WH430> said<WH559> light<WH216> (light comes at the word of God)'),
(1, 1, 4, 'God<WH430> saw<WH7200> light<WH216> good<WH2896> (God sees the light and calls it good)'),
(1, 1, 5, 'God<WH430> called<WH7121> day<WH3117> night<WH3915> (day and night are given their names)'),
(1, 2, 1, 'heavens<WH8064> earth<WH776> finished<WH3615> (the heavens and the earth are finished)'),
(1, 2, 2, 'God<WH430> seventh<WH7637> rested<WH7673> (the work is done and the seventh day is rest)'),
(1, 2, 3, 'God<WH430> blessed<WH1288> seventh<WH7637> (the seventh day is blessed and set apart)'),
(19, 23, 1, 'LORD<WH3068> shepherd<WH7462> (God is the shepherd who cares for me)'),
(19, 23, 2, 'pastures<WH1877> waters<WH4325> (led to green pastures and quiet water)'),
(19, 23, 3, 'soul<WH5315> restoreth<WH7725> (the tired soul is made new)'),
(19, 23, 4, 'valley<WH1516> evil<WH7451> (present even in the dark valley)'),
(19, 23, 5, 'table<WH7979> oil<WH8081> (a table is set before the enemies)'),
(19, 23, 6, 'good<WH2896> mercy<WH2617> (goodness and kindness follow all my days)'),
(43, 3, 16, 'God<WG2316> loved<WG25> world<WG2889> Son<WG5207> life<WG2222> (God loves the world and gives the Son)'),
(43, 3, 17, 'God<WG2316> sent<WG649> Son<WG5207> world<WG2889> saved<WG4982> (the Son is sent to save, not to condemn)'),
(66, 22, 20, 'come<WG2064> quickly<WG5035> Lord<WG2962> Jesus<WG2424> (the promise to come soon and the answer)'),
(66, 22, 21, 'grace<WG5485> Lord<WG2962> Jesus<WG2424> (a last greeting of grace to all)');
