-- Sample text written for this project (not a published translation).
CREATE TABLE Bible (id INTEGER PRIMARY KEY, book INTEGER, chapter INTEGER, verse INTEGER, btext TEXT);
INSERT INTO Bible (book, chapter, verse, btext) VALUES
(1, 1, 1, '<font color=''#000090''>창조의 시작.</font> 모든 것이 하나님에게서 비롯됨을 말하는 첫 절에 대한 만나주석 예시.'),
(1, 1, 3, '빛이 말씀으로 생겨났다는 점에 대한 짧은 설명.'),
(19, 23, 1, '목자의 돌봄을 묵상하는 주석 예시.'),
(43, 3, 16, '하나님의 사랑이 아들을 주신 데서 드러난다는 설명.');
