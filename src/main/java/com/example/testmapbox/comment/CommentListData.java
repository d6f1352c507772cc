/*
 * Deserialized shape of one page of comment posts: paging counters plus the post list. Each
 * ListBean also derives display values from its fields: whether it is a share post, a share code
 * cut from its intro, whether it can be placed on the map, and day, month and year pieces parsed
 * from date strings. The three static strings are the separators that the date getters split on.
 */
package com.example.testmapbox.comment;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CommentListData implements Serializable {
    public static String YEAR_STR = "年";
    public static String MONTH_STR = "月";
    public static String DAY_STR = "日";

    public int pageNum;
    public int pageSize;
    public int size;
    public int startRow;
    public int endRow;
    public int total;
    public int pages;
    public int prePage;
    public int nextPage;
    public boolean isFirstPage;
    public boolean isLastPage;
    public boolean hasPreviousPage;
    public boolean hasNextPage;
    public int navigatePages;
    public int navigateFirstPage;
    public int navigateLastPage;
    /**
     * Page numbers for a pager control, alongside the other paging counters from the same
     * response.
     */
    public List<Integer> navigatepageNums;
    public List<ListBean> list;

    /**
     * itemType is exposed through getItemType so a multi-type adapter can choose a layout per
     * post.
     */
    public static class ListBean implements Serializable, MultiItemEntity {
        public String id;  
        public int type;
        public String name;
        public String intro;
        public String state;
        public String createId;
        public String createTime;
        public String picUrl;
        public String address;
        public String gtId;
        public String ltId;
        public String createName;
        public int contributionLevelNumber;
        public String contributionLevelName;
        public String createAvr;
        public String distance;
        public String selfFlag;
        public String createYear;
        public String createDate;
        public String showCreateDate;
        public String timeDiff;
        public String rejectReason;
        public String prePicUrl;
        public String smallPicUrl;
        public int likeCount;
        //0:未赞，其他：已赞
        public int likeFlag;
        public int commentCount;
        public String collectNum;
        public String viewNum;
        public List<CommentDetailBean> commentDetail;
        public int itemType;
        /**
         * Replies nest through children, so a comment tree can go to any depth.
         */
        public static class CommentDetailBean implements Serializable {
            public String id;
            public String parentId;
            public String createId;
            public String intro;
            public String createTime;
            public String createName;
            public String createAvr;
            public String selfFlag;
            public String timeDiff;
            public String replyName;
            public String collectId;
            public String replyUserId;
            public List<CommentDetailBean> children;
            boolean isReply;
        }

        /**
         * Types 1, 2 and 3 are share posts; type 0 is an ordinary post.
         */
        public boolean isShareContent() {
            return type == 1 || type == 2 || type == 3;
        }

        /**
         * Returns the text between the first and last occurrence of the marker, matched as plain
         * text rather than a regex. For intro "see #ABC# now" with "#", the indexes are 4 and 8,
         * giving "ABC". A single occurrence gives equal indexes and null. Only one character past
         * the first match is skipped.
         */
        public String getShareCode(String regex) {
            if (TextUtils.isEmpty(intro)) {
                return null;
            }

            int startIndex = intro.indexOf(regex);
            int endIndex = intro.lastIndexOf(regex);
            if (startIndex < 0 || endIndex < 0 || startIndex == endIndex) {
                return null;
            } else {
                return intro.substring(startIndex + 1, endIndex);
            }
        }

        /**
         * A post is placeable when its coordinates pass the shared policy and at least one preview
         * URL exists.
         */
        public boolean isAllow() {
            return hasValidLocation() && !CommentMediaUtils.markerPreviewUrl(this).isEmpty();
        }

        public boolean hasValidLocation() {
            return MapCircleCoordinatePolicy.isValid(gtId, ltId);
        }

        /**
         * For "3月5日", the text after 月 is "5日", the day is "5", and it is padded to "05". Without
         * 月 the result is "". For "3月" the split yields one element, the index throws, and the raw
         * string is returned.
         */
        public String getDay() {

            if (TextUtils.isEmpty(showCreateDate)) {
                return "";
            }

            String day = "";
            try {
                if (!TextUtils.isEmpty(showCreateDate) && showCreateDate.contains(MONTH_STR)) {
                    day = showCreateDate.split(MONTH_STR)[1].split(DAY_STR)[0];
                }


                if (day.length() == 1) {
                    day = "0" + day;
                }
            } catch (Exception e) {
                day = showCreateDate;
            }

            return day;
        }

        /**
         * Keeps everything before the first 月 and appends 月 back, so "3月5日" gives "3月". A string
         * without 月 gives "".
         */
        public String getMonth() {

            if (TextUtils.isEmpty(showCreateDate)) {
                return "";
            }

            String month = "";
            try {
                if (!TextUtils.isEmpty(showCreateDate) && showCreateDate.contains(MONTH_STR)) {
                    month = showCreateDate.split(MONTH_STR)[0] + MONTH_STR;
                }

            } catch (Exception e) {
                month = showCreateDate;
            }

            return month;
        }


        /**
         * Returns the text before the first 年 and does not append 年. A null value, or one without
         * 年, gives "".
         */
        public String getYear() {

            String year = "";
            try {
                if (!TextUtils.isEmpty(createYear) && createYear.contains(YEAR_STR)) {
                    year = createYear.split(YEAR_STR)[0];
                }

            } catch (Exception e) {
                year = createYear;
            }

            return year;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

    }
}
