/*
 * Holds a fixed, read-only table of 24 judgement groups, one per compass mountain, each a list of
 * label/value entries, and finds the group for a compass heading. A static block builds the rows
 * through a pair-splitting helper, then checks that the count and order match
 * CompassReadingCalculator's mountain list, so forFacingDegrees can use AngleMath's mountain index
 * directly as a list position. Each group can also derive its own 15-degree sector from that
 * position.
 */
package com.example.testmapbox.compass;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class CompassJudgementCatalog {

    public static final String DISCLAIMER =
            "传统民俗资料，仅供文化参考，不作医疗、法律或安全判断。";

    /**
     * Built once in the static block and wrapped unmodifiable, so all() can hand it out without
     * copying.
     */
    private static final List<Judgement> JUDGEMENTS;

    static {
        // Rows must follow the order of CompassReadingCalculator.twentyFourMountains(); the loop
        // below rejects any other order.
        List<Judgement> value = new ArrayList<>();
        value.add(judgement("坎", "子", "北", "生气", "壬子", "牢狱", "子午卯酉加丁", "意外事故伤亡", "子午卯酉加乙巳辛", "军警", "子午卯酉", "领导", "子午卯酉加庚壬", "文人", "子午卯酉加乾", "肠", "申子", "生殖器", "子午癸", "综合", "贵、伤病、情感、牢、地位", "断语", "灾病破耗"));
        value.add(judgement("坎", "癸", "北", "聋子", "十字天心加癸", "抱养子女", "明堂横插加癸水", "动物抓咬", "癸酉", "冻冷", "乙癸", "医生", "寅癸", "赌鬼", "癸庚", "子宫", "癸乙", "生殖器", "子午癸", "财、生育", "癸", "子孙难成", "癸"));
        value.add(judgement("艮", "丑", "东北", "短命", "亥水辰水丁砂丑砂", "溺水", "辰丑", "猝死", "丑", "他（伤）杀", "丑丙", "戏子", "巳丑", "屠夫", "丑酉", "生意人", "辰戌丑未加亥", "食道", "丑丁", "综合", "财、心性、是非、牢、伤病", "坑蒙拐骗", "丑"));
        value.add(judgement("艮", "艮", "东北", "肺", "辛艮", "膀胱", "辰艮", "乳房", "艮壬", "上肢", "艮坤", "综合", "财、财源、下属", "断语", "虽富有灾", "砂水", "砂主难生难养破财，水主聪明、利升学发财", "胎次", "水吉砂凶，男主位369、从位147"));
        value.add(judgement("艮", "寅", "东北", "斗殴", "寅乙", "医生", "寅癸", "江湖人士", "壬寅", "血液系统", "寅巳", "综合", "智慧、文化成就、歪门邪道", "外道之才", "寅", "砂水", "砂主医卜僧道破耗财，水主发财", "胎次", "水吉砂凶，男主位369、从位147"));
        value.add(judgement("震", "甲", "东", "坠摔", "甲午", "饿死", "甲未", "快乐", "甲丙", "乞丐", "甲辰", "懒汉", "甲巳", "胃", "甲未", "财", "甲", "财源阻隔", "甲", "砂水", "砂主发财，水主贫穷", "胎次", "水凶砂吉，女主位147、从位258"));
        value.add(judgement("震", "卯", "东", "勒绑吊", "丁卯", "牢狱", "子午卯酉加丁", "意外事故伤亡", "子午卯酉加乙巳辛", "军警", "子午卯酉", "领导", "子午卯酉加庚壬", "文人", "子午卯酉加乾", "肝", "卯亥", "综合", "贵、伤病、情感、牢、地位", "伤病情灾", "卯", "砂水", "砂主发财、男淫乱，水主宽而难得子"));
        value.add(judgement("震", "乙", "东", "驼背", "穴后隆起加乙未", "女人伤病", "乙巳凶水", "刀枪", "乙酉", "斗殴", "寅乙", "冻冷", "乙癸", "热死", "乙丙", "意外事故伤亡", "子午卯酉加乙巳辛", "律师", "乙亥", "小姐", "乙巳加外八字"));
        value.add(judgement("巽", "辰", "东南", "短命", "亥水辰水丁砂丑砂", "溺水", "辰丑", "乞丐", "甲辰", "生意人", "辰戌丑未加亥", "膀胱", "辰艮", "脑", "乾辰，包括面瘫和癫痫", "综合", "财、心性、是非、牢、伤病，单独水短命", "断语", "短命破财", "砂水", "砂主发财出不正派之人，水主女人有病或风流", "胎次", "水凶砂吉，女主位147、从位369"));
        value.add(judgement("巽", "巽", "东南", "胆", "巽酉", "下肢", "乾巽", "财", "巽", "女人灾病", "巽", "砂水", "砂主女人勤劳致富，水主女人风流", "胎次", "水凶砂吉，女主位147、从位369"));
        value.add(judgement("巽", "巳", "东南", "女人伤病", "乙巳凶水", "烧伤", "巳丙", "意外事故伤亡", "子午卯酉加乙巳辛", "戏子", "巳丑", "艺术家等", "巳庚", "懒汉", "甲巳", "小姐", "乙巳加外八字", "皮肉", "巳戌", "血液系统", "寅巳", "口腔", "巳辛"));
        value.add(judgement("离", "丙", "南", "瞎子", "堂前直冲丙砂强", "烧伤", "巳丙", "热死", "乙丙", "快乐", "甲丙", "他（伤）杀", "丑丙", "教师", "丙辛", "筋骨", "未丙", "才能", "丙", "出门遇贵", "丙", "砂水", "砂主眼病破耗财，水主发财"));
        value.add(judgement("离", "午", "南", "坠摔", "甲午", "牢狱", "子午卯酉加丁", "意外事故伤亡", "子午卯酉加乙巳辛", "军警", "子午卯酉", "领导", "子午卯酉加庚壬", "文人", "子午卯酉加乾", "心", "乙午", "生殖器", "子午癸", "综合", "贵、伤病、情感、牢、地位", "断语", "王有余权"));
        value.add(judgement("离", "丁", "南", "短命", "亥水辰水丁砂丑砂", "勒绑吊", "丁卯", "呛噎", "丁未", "牢狱", "子午卯酉加丁", "自（伤）杀", "丁壬申", "伤灾", "丁砂申水", "宗教人士", "丁戌", "健身", "丁申", "食道", "丑丁"));
        value.add(judgement("坤", "未", "西南", "驼背", "穴后隆起加乙未", "掩埋", "未戌", "呛噎", "丁未", "饿死", "甲未", "厨子", "未酉", "生意人", "辰戌丑未加亥", "胃", "甲未", "筋骨", "未丙", "综合", "财、心性、是非、牢、伤病", "出门风恶", "未"));
        value.add(judgement("坤", "坤", "西南", "瘸子", "坤申", "附体", "坤辛", "脾", "坤庚", "上肢", "艮坤", "综合", "财、妇病", "婚情多灾", "坤", "砂水", "砂主女人能干勤劳致富，水主淫乱或疾病缠身", "胎次", "水凶砂吉，女从位147"));
        value.add(judgement("坤", "申", "西南", "瘸子", "坤申", "脑瘫或精神病", "申方交叉水或冲", "车祸", "庚申", "自（伤）杀", "丁壬申", "伤灾", "丁砂申水", "骗子", "辛申", "健身", "丁申", "肠", "申子", "综合", "才能、漂亮、女脑、短命", "断语", "女人短命"));
        value.add(judgement("兑", "庚", "西", "疯子", "亥壬庚", "车祸", "庚申", "艺术家等", "巳庚", "赌鬼", "癸庚", "领导", "子午卯酉加庚壬", "脾", "坤庚", "神经系统", "壬庚", "才能、官非", "庚", "断语", "旺财旺人", "砂水", "砂主官司口舌，水出军人当官"));
        value.add(judgement("兑", "酉", "西", "刀枪", "乙酉", "动物抓咬", "癸酉", "牢狱", "子午卯酉加丁", "意外事故伤亡", "子午卯酉加乙巳辛", "厨子", "未酉", "军警", "子午卯酉", "屠夫", "丑酉", "领导", "子午卯酉加庚壬", "文人", "子午卯酉加乾", "胆", "巽酉"));
        value.add(judgement("兑", "辛", "西", "哑巴", "来脉打劫又逢辛", "中毒", "辛亥", "意外事故伤亡", "子午卯酉加乙巳辛", "附体", "坤辛", "骗子", "辛申", "教师", "丙辛", "酒鬼烟鬼", "辛亥", "肺", "辛艮", "口腔", "巳辛", "综合", "聪明、学识、文化成就"));
        value.add(judgement("乾", "戌", "西北", "掩埋", "未戌", "宗教人士", "丁戌", "生意人", "辰戌丑未加亥", "肾", "戌壬", "皮肉", "巳戌", "综合", "财、心性、是非、牢、伤病", "烧香拜佛", "戌", "砂水", "砂主官司打架斗殴，水主犯法入狱", "胎次", "水吉砂凶，男从位369"));
        value.add(judgement("乾", "乾", "西北", "文人", "子午卯酉加乾", "脑", "乾辰，包括面瘫和癫痫", "下肢", "乾巽", "脚伤", "酉乾", "智慧", "乾", "财自有来", "乾", "砂水", "砂主老人短寿，水出文人长寿", "胎次", "水吉砂凶，男从位369"));
        value.add(judgement("乾", "亥", "西北", "疯子", "亥壬庚", "短命", "亥水辰水丁砂丑砂", "中毒", "辛亥", "律师", "乙亥", "酒鬼烟鬼", "辛亥", "生意人", "辰戌丑未加亥", "肝", "卯亥", "免疫系统", "乙亥", "砂水", "水主短命，砂主人不成才", "断语", "短命连连"));
        value.add(judgement("坎", "壬", "北", "疯子", "亥壬庚", "生气", "壬子", "自（伤）杀", "丁壬申", "江湖人士", "壬寅", "领导", "子午卯酉加庚壬", "肾", "戌壬", "乳房", "艮壬", "神经系统", "壬庚", "贵、权力", "壬"));
        // JUDGEMENTS has to be assigned before the checks, because totalEntryCount() reads this
        // field.
        JUDGEMENTS = Collections.unmodifiableList(value);

        // The catalogue must line up one-to-one with the twenty-four mountains.
        if (JUDGEMENTS.size() != 24 || totalEntryCount() != 224) {
            throw new IllegalStateException("Compass judgement catalogue must contain 24 groups and 224 entries");
        }
        // Position matters as well as membership, since forFacingDegrees and getMountainIndex both
        // treat list index and mountain index as the same number.
        for (int index = 0; index < JUDGEMENTS.size(); index++) {
            if (!CompassReadingCalculator.twentyFourMountains().get(index).equals(JUDGEMENTS.get(index).mountain)) {
                throw new IllegalStateException("Compass judgement order mismatch at " + index);
            }
        }
    }

    private CompassJudgementCatalog() {
    }

    @NonNull
    public static Judgement forFacingDegrees(double compassDegrees) {
        // The range checks in the static block make sure this index picks the group whose mountain
        // is at the same position in CompassReadingCalculator's list.
        int index = AngleMath.twentyFourMountainIndex(compassDegrees);
        return JUDGEMENTS.get(index);
    }

    @NonNull
    public static List<Judgement> all() {
        // The list is unmodifiable, so any attempt by a caller to add or remove groups throws
        // UnsupportedOperationException.
        return JUDGEMENTS;
    }

    /**
     * The sum is recomputed on each call by walking every group's entries; the static block uses
     * it to check the expected total of 224.
     */
    public static int totalEntryCount() {
        int count = 0;
        for (Judgement judgement : JUDGEMENTS) {
            count += judgement.entries.size();
        }
        return count;
    }

    @NonNull
    private static Judgement judgement(
            String palace,
            String mountain,
            String cardinalDirection,
            String... labelAndValuePairs) {
        // Arguments alternate label, value, label, value. An odd count has no value for its last
        // label and is rejected here, which during the static block stops the class from loading.
        if ((labelAndValuePairs.length % 2) != 0) {
            throw new IllegalArgumentException("Judgement entries must be label/value pairs");
        }
        List<Entry> entries = new ArrayList<>(labelAndValuePairs.length / 2);
        // Even positions become labels and the following odd positions become values. For example,
        // six strings become three entries, taken from positions 0/1, 2/3 and 4/5.
        for (int index = 0; index < labelAndValuePairs.length; index += 2) {
            entries.add(new Entry(labelAndValuePairs[index], labelAndValuePairs[index + 1]));
        }
        return new Judgement(palace, mountain, cardinalDirection, entries);
    }

    /**
     * One mountain's record: its palace, its mountain, its cardinal direction and its ordered
     * entries, with no way to change any of them once built.
     */
    public static final class Judgement {
        @NonNull
        private final String palace;
        @NonNull
        private final String mountain;
        @NonNull
        private final String cardinalDirection;
        @NonNull
        private final List<Entry> entries;

        private Judgement(
                @NonNull String palace,
                @NonNull String mountain,
                @NonNull String cardinalDirection,
                @NonNull List<Entry> entries) {
            this.palace = palace;
            this.mountain = mountain;
            this.cardinalDirection = cardinalDirection;
            // The entries are copied before wrapping, so later changes to the list the caller
            // passed in cannot reach this record.
            this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
        }

        @NonNull
        public String getPalace() {
            return palace;
        }

        @NonNull
        public String getMountain() {
            return mountain;
        }

        @NonNull
        public String getCardinalDirection() {
            return cardinalDirection;
        }

        @NonNull
        public List<Entry> getEntries() {
            return entries;
        }

        /**
         * Looks the mountain up in the shared ordering instead of storing a number. The static
         * block has checked that the mountain appears at this group's own position.
         */
        public int getMountainIndex() {
            return CompassReadingCalculator.twentyFourMountains().indexOf(mountain);
        }

        public double getCenterDegrees() {
            // Each of the 24 mountains covers 360 / 24 = 15 degrees. For example, index 1 gives a
            // centre of 15.0 and index 23 gives 345.0.
            return getMountainIndex() * 15.0;
        }

        @NonNull
        public String getTitle() {
            // Joins the palace and the mountain with fixed Chinese suffixes and a middle-dot
            // separator to build the display heading.
            return palace + "宫 · " + mountain + "方位";
        }

        @NonNull
        public String getSectorLabel() {
            // The sector runs half a mountain (7.5°) either side of the centre. Index 1 gives 7.5
            // to 22.5. Index 0 would start at -7.5, so both ends are passed through
            // normalizeHeading, which keeps a sector that crosses north within heading range.
            double start = AngleMath.normalizeHeading(getCenterDegrees() - 7.5);
            double end = AngleMath.normalizeHeading(getCenterDegrees() + 7.5);
            return formatBoundary(start) + "°–" + formatBoundary(end) + "°";
        }

        /**
         * Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
         */
        @NonNull
        private static String formatBoundary(double value) {
            // A tolerance of 1e-7 absorbs floating-point drift, so a value such as 15.00000001
            // still prints as "15". A value such as 22.5 takes the one-decimal branch and prints
            // as "22.5".
            if (Math.abs(value - Math.rint(value)) < 1.0e-7) {
                return String.format(Locale.ROOT, "%.0f", value);
            }
            return String.format(Locale.ROOT, "%.1f", value);
        }
    }

    /**
     * A single label/value pair. It is immutable and can only be created by the catalogue's
     * pair-splitting helper.
     */
    public static final class Entry {
        @NonNull
        private final String label;
        @NonNull
        private final String value;

        private Entry(@NonNull String label, @NonNull String value) {
            this.label = label;
            this.value = value;
        }

        @NonNull
        public String getLabel() {
            return label;
        }

        @NonNull
        public String getValue() {
            return value;
        }
    }
}
