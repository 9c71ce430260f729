-- Sample text written for this project (not a published translation).
CREATE TABLE Bible (id INTEGER PRIMARY KEY, book INTEGER, chapter INTEGER, verse INTEGER, btext TEXT);
INSERT INTO Bible (book, chapter, verse, btext) VALUES
(1, 1, 1, '창조 기사의 첫머리에 대한 재림교주석 예시.'),
(1, 2, 3, '<font color=''#000090''>일곱째 날.</font> 복 주신 날에 대한 설명.'),
(43, 3, 17, '심판보다 구원을 위해 오셨다는 설명.');
