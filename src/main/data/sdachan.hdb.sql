-- 찬미가: every chapter 1..859 with a title and short lyrics written for this project.
CREATE TABLE hymnal (id INTEGER PRIMARY KEY, chapter INTEGER, title TEXT, htext TEXT);
WITH RECURSIVE n(c) AS (SELECT 1 UNION ALL SELECT c + 1 FROM n WHERE c < 859)
INSERT INTO hymnal (chapter, title, htext)
SELECT c,
       (CASE c % 8 WHEN 0 THEN '찬양' WHEN 1 THEN '감사' WHEN 2 THEN '기도' WHEN 3 THEN '평화'
                   WHEN 4 THEN '소망' WHEN 5 THEN '사랑' WHEN 6 THEN '아침' ELSE '저녁' END) || '의 노래 ' || c,
       '1. 찬미가 ' || c || '장 첫째 절을 노래합니다<br>' ||
       (CASE WHEN c % 50 = 1 THEN '주님의 은혜를 기억합니다<br>' ELSE '' END) ||
       (CASE WHEN c % 3 = 0 THEN '<font color=''#111AA7''>(후렴) 기뻐 노래하세</font><br>' ELSE '' END) ||
       '2. 둘째 절로 마무리합니다'
FROM n;
