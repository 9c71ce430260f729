/*
 * Builds a three-level hymn index from a SQLite file and turns it into a tree of TreeViewNode
 * objects. Each data loader reads every chapter and title from the hymnal table. It then walks
 * fixed tables of area names, subcategory titles and closing chapter numbers to emit a flat list
 * of TreeViewData rows in display order. LoadInitialNodes takes such a list and links rows into
 * nodes, recursing through LoadChildrenNodes and matching each row's parentID against the iD of a
 * row one level up. The loaders must run first, and a null result from them means the database
 * file was absent.
 */
package com.lannedor.bethlehem.app

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.File

object TreeViewLists {

    /**
     * 찬미가 리스트를 계층구조로 구성하기
     */
    fun LoadChanmigaData(path: File): ArrayList<TreeViewData>? {
        // Holds "chapter. title" strings in query order. Later lookups treat position j-1 as
        // chapter j, so chapters must run 1, 2, 3 without gaps. The table needs at least 859 rows,
        // or the lookup throws IndexOutOfBoundsException.
        val tempChanmigaTitle : MutableList<String> = ArrayList()
        val temp = File(path, "찬미가.hdb")
        // A missing file yields null rather than an empty list, so callers must check before
        // passing the result to LoadInitialNodes.
        if(!temp.exists()) {
            return null
        }

        var j : Int = 0
        //찬미가 장정보와 장제목 정보을 읽어 리스트로 구성
        val db : SQLiteDatabase = SQLiteDatabase.openDatabase(temp.toString(), null, SQLiteDatabase.OPEN_READWRITE)
        val cur : Cursor = db.rawQuery("select " + "chapter, title" + " from " + "hymnal" + " order by " + "chapter", null)
        val count : Int = cur.getCount()
        for (i in 0 until count) {
            cur.moveToNext()
            j = cur.getInt(0)
            // The predicate it <= ' ' strips leading and trailing spaces and control characters
            // from the title.
            tempChanmigaTitle.add(j.toString() + ". " + cur.getString(1).trim { it <= ' ' })  //장정보 + DB의 장제목정보를 저장
        }
        cur.close()
        db.close()

        // area, ch_title and lastCh are parallel by index, so adding or removing an area means
        // editing all three and the loop bound 0..17.
        val area = arrayOf("예배", "삼위","성부","성자","성령","성경","계명",
            "교회","예식","초기 재림운동","부르심","그리스도인의 생활","재림청년",
            "기타","특창","애국","애국가","교독문")

        // A lone "No" entry marks an area without subcategories; the build loop only tests that
        // the array has size 1.
        val ch_title = arrayOf(
            arrayOf("영광송","경배와 찬양","명상, 예배준비","폐회","안식일","헌금","아침","저녁")
            , arrayOf("No")
            , arrayOf("No")
            , arrayOf("초림","생애와 봉사","고난과 죽으심","부활","중보와 심판","사랑과 자비","영광과 찬송","재림")
            , arrayOf("No")
            , arrayOf("No")
            , arrayOf("No")
            , arrayOf("교회","선교")
            , arrayOf("침례","성찬","혼례","봉헌","장례")
            , arrayOf("No")
            , arrayOf("No")
            , arrayOf("회개","구원과 속량","믿음과 신뢰","소망","헌신","명상과 기도","인도와 보호","순례","순종","시련과 승리","경성","천국","그리스도인 사랑","그리스도인 가정","기쁨과 화평","성도의 삶"
                ,"봉사와 구제","절제","신유","축복과 감사")
            , arrayOf("어린이","개척대", "청년")
            , arrayOf("송년과 신년","생일", "이별")
            , arrayOf("No")
            , arrayOf("No")
            , arrayOf("No")
            , arrayOf("No"))

        // Each number is the last chapter of the matching subcategory, and the next range starts
        // one past it, so the numbers must ascend. Example: area 0 gives 1–14 to its first
        // subcategory and 15–51 to its second, area 1 holds only 106, and the final area runs
        // 760–859.
        val lastCh = arrayOf(intArrayOf(14,51,61,64,83,87,96,105),intArrayOf(106),intArrayOf(121)
            ,intArrayOf(125,128,147,154,159,182,195,215),intArrayOf(229),intArrayOf(240),intArrayOf(242)
            ,intArrayOf(248,280),intArrayOf(282,284,286,287,289),intArrayOf(295)
            ,intArrayOf(316)
            ,intArrayOf(332,355,387,408,431,495,534,543,546,565,578,608,609,614,646,653,655,656,660,664)
            ,intArrayOf(693,696,699), intArrayOf(701,703,704), intArrayOf(755), intArrayOf(758), intArrayOf(759), intArrayOf(859))

        //메모리 리스트 생산
        val treeViewDataList = ArrayList<TreeViewData>()
        // k is the first chapter of the next range and carries across areas, so the order of
        // lastCh entries must match the order the loop visits them.
        var k : Int = 1
        for (i in 0..17) {
            //항목 리스트에 영역 1단계(예배)등록
            treeViewDataList.add(TreeViewData(0, "□ " + area[i], i.toString(), "-1"))
            val ch_size = ch_title[i].size
            if (ch_size == 1) {
                //항목 리스트에 영역 2단계(장)등록
                for (j in k..lastCh[i][0]) {
                    // In an area without subcategories, chapter rows sit at level 1 and point to
                    // the area through i.toString().
                    treeViewDataList.add(TreeViewData(1, tempChanmigaTitle[j - 1], j.toString(), i.toString()))
                }
                k = lastCh[i][0] + 1
            }
            else {
                //항목 리스트에 영역 2단계(예식)등록
            for (l in 0..ch_size - 1) {
                    // A subcategory row uses its own title as key, and the chapter rows below name
                    // that title as parent. Titles must therefore differ within one list, or both
                    // parents collect the same chapters.
                    treeViewDataList.add(TreeViewData(1, "▷ " + ch_title[i][l], ch_title[i][l], i.toString()))
                    //항목 리스트에 영역 3단계(예식순서)등록
                    for (j in k..lastCh[i][l]) {
                        treeViewDataList.add(TreeViewData(2, tempChanmigaTitle[j - 1], j.toString(), ch_title[i][l]))
                    }
                    // After 14, for example, the second subcategory of area 0 begins at 15.
                    k = lastCh[i][l] + 1
                }
            }
        }
        return treeViewDataList
    }

    /**
     * 새찬송가 리스트를 계층구조로 구성
     */
    fun LoadNChansongaData(path: File): ArrayList<TreeViewData>? {
        // Follows the same steps as LoadChanmigaData but for 16 areas ending at chapter 837, so
        // the table needs at least 837 rows.
        val tempChanmigaTitle : MutableList<String> = ArrayList()
        val temp = File(path, "새찬송가.hdb")
        if(!temp.exists()) {
            return null
        }

        var j : Int = 0
        val db : SQLiteDatabase = SQLiteDatabase.openDatabase(temp.toString(), null, SQLiteDatabase.OPEN_READWRITE)
        val cur : Cursor = db.rawQuery("select " + "chapter, title" + " from " + "hymnal" + " order by " + "chapter", null)
        val count : Int = cur.getCount()
        for (i in 0 until count) {
            cur.moveToNext()
            j = cur.getInt(0)
            tempChanmigaTitle.add(j.toString() + ". " + cur.getString(1).trim { it <= ' ' })
        }

        cur.close()
        db.close()

        val area = arrayOf("예배", "성부", "성자", "성령", "성경", "교회",
                "성례", "천국", "구원", "그리스도인의 삶",
                "전도와 선교", "행사와 절기", "예식", "경배와 찬양", "영창과 기도송", "교독문")

        val ch_title = arrayOf(
                arrayOf("송영", "경배", "찬양", "주일", "봉헌", "예배 마침", "아침과 저녁")
                , arrayOf("창조주", "섭리")
                , arrayOf("예수 그리스도", "구주 강림", "성탄", "주현", "생애", "종려주일", "고난", "부활", "재림")
                , arrayOf("성령 강림", "은사")
                , arrayOf("No")
                , arrayOf("하나님 나라", "헌신과 봉사", "성도의 교제")
                , arrayOf("세례(침례)", "성찬")
                , arrayOf("No")
                , arrayOf("회개와 용서", "거듭남", "거룩한 생활")
                , arrayOf("은혜와 사랑", "소명과 충성", "시련과 극복", "분투와 승리", "기도와 간구",
                        "인도와 보호", "평안과 위로", "성결한 생활", "감사의 생활", "주와 동행", "제자의 도리",
                        "신유의 권능", "화해와 평화", "자연과 환경", "미래와 소망")
                , arrayOf("전도", "세계 선교", "전도와 교훈", "부르심과 영접", "믿음과 확신")
                , arrayOf("새해(송구영신)", "가정", "어린이", "젊은이", "어버이","나라 사랑","종교개혁 기념일","감사절")
                , arrayOf("임직", "헌당", "혼례", "장례", "추모")
                , arrayOf("No")
                , arrayOf("입례송", "기도송", "헌금응답송","주기도송","말씀응답송","축도송","아멘송")
                , arrayOf("No"))

        // Traced: area 0 gives 1–7 and then 8–17, and area 4 starts after 197, so it covers
        // 198–206.
        val lastCh = arrayOf(intArrayOf(7, 17, 41, 48, 52, 57, 62), intArrayOf(77, 79), intArrayOf(96, 105, 129, 133, 138, 142, 158, 173, 181), intArrayOf(195, 197), intArrayOf(206), intArrayOf(210, 218, 223)
                , intArrayOf(226, 233), intArrayOf(249), intArrayOf(282, 285, 289),
                intArrayOf(310, 335, 345, 360, 369, 403, 419, 426, 429, 447, 469, 474, 475, 478, 494),
                intArrayOf(501, 512, 518, 539, 549), intArrayOf(554, 559, 570, 575, 579, 584, 586, 594),intArrayOf(597, 600, 605, 610, 613), intArrayOf(624), intArrayOf(629, 632, 634, 636, 637, 639, 645)
                , intArrayOf(837))

        //메모리 리스트 생산
        val treeViewDataList = ArrayList<TreeViewData>()
        var k : Int = 1
        // The bound 0..15 must match the 16 entries of area, ch_title and lastCh.
        for (i in 0..15) {
            //항목 리스트에 영역 1단계(예배)등록
            treeViewDataList.add(TreeViewData(0, "□ " + area[i], i.toString(), "-1"))
            val ch_size = ch_title[i].size
            if (ch_size == 1) {
                //항목 리스트에 영역 2단계(장)등록, 646~700장은 제외
                for (j in k..lastCh[i][0]) {
                    // Traced, this skip only affects the last area, which starts at 646 after area
                    // 14 ends at 645. That area therefore lists chapters 701–837.
                    if ((j > 645) && (j < 701)) {
                    }
                    else
                    //항목 리스트에 등록
                        treeViewDataList.add(TreeViewData(1, tempChanmigaTitle[j - 1], j.toString(), i.toString()))
                }
                k = lastCh[i][0] + 1
            }
            else {
                //항목 리스트에 영역 2단계 (예식순서) 등록
                for (l in 0..ch_size - 1) {
                    // The same rule as the other list applies: the subcategory title is the key
                    // that its chapter rows name as parent.
                    treeViewDataList.add(TreeViewData(1, "▷ " + ch_title[i][l], ch_title[i][l], i.toString()))

                    //항목 리스트에 영역 3단계 (예식순서) 등록
                    for (j in k..lastCh[i][l]) {
                        treeViewDataList.add(TreeViewData(2, tempChanmigaTitle[j - 1], j.toString(), ch_title[i][l]))
                    }
                    k = lastCh[i][l] + 1
                }
            }
        }
        return treeViewDataList
    }

    /**
     * choose the rows that should be the starting nodes in the tree.
     */
    fun LoadInitialNodes(dataList: ArrayList<TreeViewData>): ArrayList<TreeViewNode> {
        // Roots start with isExpanded "true" while LoadChildrenNodes sets "false"; the flag is a
        // string, not a Boolean.
        val level1Nodes = ArrayList<TreeViewNode>()
        //최상위 레벨 노드를 설정
        for (i in 0..dataList.size - 1) {
            if (dataList[i].level == 0) {
                val level1Node = TreeViewNode()
                level1Node.nodeLevel = dataList[i].level
                level1Node.isExpanded = "true"
                level1Node.nodeName = dataList[i].name
                //recursively build children tree
                val newLevel = dataList[i].level + 1
                level1Node.setNodeChildern(null)
                //각 항목의 Child 노드를 설정
                val childrenNodes = LoadChildrenNodes(dataList, newLevel, dataList[i].iD)
                if (childrenNodes.size == 0)
                //an empty children list is stored as null
                    level1Node.setNodeChildern(null)
                else
                    level1Node.setNodeChildern(childrenNodes)
                level1Nodes.add(level1Node)
            }
        }
        return level1Nodes
    }

    /**
     * make children nodes for a specific level.
     */
    private fun LoadChildrenNodes(dataList: ArrayList<TreeViewData>, level: Int, parentID: String?): ArrayList<TreeViewNode> {
        // Each call rescans the whole list, so children keep the list's order, which the loaders
        // emit in chapter order.
        val childrenNodes = ArrayList<TreeViewNode>()
        for (i in 0..dataList.size - 1) {
            if (dataList[i].level == level)
                // Checking the level as well as the key keeps numeric keys apart. Area 1 and
                // chapter 1 both use "1", but only rows one level below the caller are searched.
                if (dataList[i].parentID == parentID) {
                    val childNode = TreeViewNode()
                    childNode.nodeLevel = dataList[i].level
                    childNode.nodeName = dataList[i].name
                    childNode.isExpanded = "false"
                    childNode.setNodeChildern(null)
                    val newLevel = level + 1
                    // With lists from the loaders, chapter rows have no children, so the recursion
                    // stops at level 2.
                    val grandchildNodes = LoadChildrenNodes(dataList, newLevel, dataList[i].iD)
                    if (grandchildNodes.size == 0)
                        childNode.setNodeChildern(null)
                    else
                        childNode.setNodeChildern(grandchildNodes)
                    childrenNodes.add(childNode)
                }
        }
        return childrenNodes
    }
}
