/*
 * Turns a folder choice for saving VR marker points into a concrete save plan, with no network
 * access. resolveInitialDestination picks a starting Destination from the current path's folder
 * ID. createSavePlan checks a Destination, a point count and a new-folder name, and either returns
 * a SavePlan or throws IllegalArgumentException. resolveCreatedFolder turns a folder that has just
 * been created into an existing-folder Destination. Every incoming string passes through trim, so
 * null and blank both become empty.
 */
package com.example.testmapbox.vr;

import java.util.List;

/**
 * VR 标记点保存时的路由判定。
 *
 * 这里不访问网络，只负责把「未选路径 / 已有文件夹 / 新建文件夹 / 默认文件夹」
 * 转成一份确定的保存计划。
 */
public final class SavePointFolderRouting {

    /**
     * Folder ID used for a point saved on its own, outside any business folder.
     */
    private static final String UNGROUPED_FOLDER_ID = "-1";

    private SavePointFolderRouting() {
    }

    /** 根据当前路径的文件夹 ID 决定初始选择 */
    public static Destination resolveInitialDestination(String currentPathFolderId,
                                                       List<Destination> options) {
        // A null or whitespace-only ID trims to empty and gives an unselected result.
        String folderId = trim(currentPathFolderId);
        if (folderId.length() == 0 || options == null) {
            return Destination.unselected();
        }
        // Only EXISTING options can match, and null entries are skipped. The first match wins, so
        // a duplicate ID resolves to the earlier option. For example, " 12 " trims to "12" and
        // matches an existing option whose ID is "12".
        for (Destination option : options) {
            if (option == null || !option.isExisting()
                    || !folderId.equals(option.getFolderId())) {
                continue;
            }
            return option;
        }
        // 当前路径对应的文件夹不在可选列表，保持未选择，不擅自落默认文件夹
        return Destination.unselected();
    }

    /**
     * 决定保存参数；任一项不满足则抛出 IllegalArgumentException。
     *
     * @param destination 选择的保存位置
     * @param newFolderName 新建文件夹名称
     * @param pointCount 本次要保存的标记点数
     */
    public static SavePlan createSavePlan(Destination destination,
                                          String newFolderName,
                                          int pointCount) {
        // The point count is checked before the destination, so a count of 0 with nothing selected
        // reports the point error.
        if (pointCount <= 0) {
            throw new IllegalArgumentException("至少需要一个标记点");
        }
        if (destination == null || destination.isUnselected()) {
            throw new IllegalArgumentException("请选择保存位置");
        }
        if (destination.isExisting()) {
            // An existing folder reuses its own ID and name, and no folder is created.
            return new SavePlan(destination.getFolderId(), destination.getFolderName(), false);
        }
        if (destination.isNewFolder()) {
            String name = trim(newFolderName);
            if (name.length() == 0) {
                throw new IllegalArgumentException("请输入新文件夹名称");
            }
            // A new folder has no ID yet, so the plan carries an empty ID and asks for the folder
            // to be created.
            return new SavePlan("", name, true);
        }
        // 多个标记点必须保存到业务文件夹，不能独立保存到默认文件夹下
        if (pointCount != 1) {
            throw new IllegalArgumentException("多个标记点需要保存到文件夹");
        }
        // 仅单个标记点支持独立保存到默认文件夹 folder_id=-1
        return new SavePlan(UNGROUPED_FOLDER_ID, "", false);
    }

    /** 选中新建的文件夹，名称为空时使用备用名称 */
    public static Destination resolveCreatedFolder(String folderId,
                                                  String createdFolderName,
                                                  String fallbackFolderName) {
        // For example, an empty created name with the fallback "Folder A" gives "Folder A". A
        // blank folderId still throws inside existing().
        String name = trim(createdFolderName);
        if (name.length() == 0) {
            name = trim(fallbackFolderName);
        }
        return Destination.existing(folderId, name);
    }

    /**
     * Null-safe trim: null becomes "", and anything else loses its surrounding whitespace.
     */
    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    /** 保存位置选择结果 */
    public static final class Destination {
        private final DestinationType type;
        private final String folderId;
        private final String folderName;

        /**
         * The constructor is private, so instances come only from the four factory methods below.
         */
        private Destination(DestinationType type, String folderId, String folderName) {
            this.type = type;
            this.folderId = folderId;
            this.folderName = folderName;
        }

        public static Destination unselected() {
            return new Destination(DestinationType.UNSELECTED, "", "");
        }

        /**
         * Both values are trimmed. An empty ID is rejected, but an empty name is allowed.
         */
        public static Destination existing(String folderId, String folderName) {
            String id = trim(folderId);
            if (id.length() == 0) {
                throw new IllegalArgumentException("文件夹 ID 不能为空");
            }
            return new Destination(DestinationType.EXISTING, id, trim(folderName));
        }

        public static Destination newFolder() {
            return new Destination(DestinationType.NEW_FOLDER, "", "");
        }

        /**
         * Carries the "-1" ID, matching the ID that createSavePlan uses for single points.
         */
        public static Destination ungrouped() {
            return new Destination(DestinationType.UNGROUPED, UNGROUPED_FOLDER_ID, "");
        }

        public boolean isUnselected() {
            return type == DestinationType.UNSELECTED;
        }

        public boolean isExisting() {
            return type == DestinationType.EXISTING;
        }

        public boolean isNewFolder() {
            return type == DestinationType.NEW_FOLDER;
        }

        public boolean isUngrouped() {
            return type == DestinationType.UNGROUPED;
        }

        public String getFolderId() {
            return folderId;
        }

        public String getFolderName() {
            return folderName;
        }
    }

    /** 最终保存计划 */
    public static final class SavePlan {
        /**
         * This is empty when createFolder is true and "-1" for a single point saved on its own.
         */
        private final String folderId;
        private final String folderName;
        private final boolean createFolder;

        private SavePlan(String folderId, String folderName, boolean createFolder) {
            this.folderId = folderId;
            this.folderName = folderName;
            this.createFolder = createFolder;
        }

        public String getFolderId() {
            return folderId;
        }

        public String getFolderName() {
            return folderName;
        }

        public boolean shouldCreateFolder() {
            return createFolder;
        }
    }

    /**
     * The type stays private; callers test it through the isX methods on Destination.
     */
    private enum DestinationType {
        UNSELECTED,
        EXISTING,
        NEW_FOLDER,
        UNGROUPED
    }
}
