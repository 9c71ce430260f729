-- Sample text written for this project (not a published translation).
CREATE TABLE Bible (id INTEGER PRIMARY KEY, book INTEGER, chapter INTEGER, verse INTEGER, btext TEXT);
INSERT INTO Bible (book, chapter, verse, btext) VALUES
(1, 1, 2, '어둠 가운데서 시작되는 창조에 대한 화잇주석 예시.'),
(19, 23, 4, '<font color=''#000090''>골짜기.</font> 어려움 가운데 함께하심.'),
(66, 22, 21, '마지막 은혜의 인사에 대한 설명.');
