/*
 * Central access point for the app's greenDAO storage. One eagerly built instance holds DAO
 * helpers for map-code layers and VR records, while the mark and mark-group methods fetch their
 * DAOs from DaoManager's session on each call. Map-code writes go through
 * persistRemoteSystemLayer, which normalizes the id and keeps a single row per trimmed id inside a
 * transaction. It records the layer's access classification either before or after that
 * transaction. VR queries filter on status or a coordinate box, and the mark methods are thin
 * wrappers over insert, update, delete and list calls.
 */
package com.example.testmapbox.greendao;

import android.os.Handler;
import android.util.Log;

import com.example.testmapbox.VrResponse;
import com.example.testmapbox.layer.LayerAccessClassificationStore;
import com.example.testmapbox.layer.LayerAccessPolicy;
import com.example.testmapbox.point.MarkBeanNew;
import com.example.testmapbox.point.MarkGroupBeanNew;
import com.example.testmapbox.vr.SyncVrDataBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DaoUtilsStore {
    /**
     * Created when the class loads, so the constructor's session lookups run the first time
     * DaoUtilsStore is touched; getInstance never creates another.
     */
    private static volatile DaoUtilsStore instance = new DaoUtilsStore();

    private CommonDaoUtils<MapCodeEntity> mapCodeDaoUtils;
    private CommonDaoUtils<VrResponse> vrResponseCommonDaoUtils;
    // 缓存数据访问对象
    private DaoSession daoSession;
    /**
     * The raw DAO is kept alongside the helper because the map-code methods call loadAll, insert,
     * update and delete directly and run them in daoSession's transactions.
     */
    private MapCodeEntityDao mapCodeEntityDao;
    public static DaoUtilsStore getInstance() {
        return instance;
    }

    private DaoUtilsStore() {
        // 获取DaoSession实例
        daoSession = DaoManager.getInstance().getDaoSession();
        mapCodeEntityDao = daoSession.getMapCodeEntityDao();
        // DaoManager builds one session and returns it whatever is passed, so VR rows share
        // daoSession and its database with map codes.
        DaoSession vrDaoSession = DaoManager.getInstance().getDaoSession(true);
        VrResponseDao vrResponseDao = vrDaoSession.getVrResponseDao();
        mapCodeDaoUtils = new CommonDaoUtils<MapCodeEntity>(MapCodeEntity.class,mapCodeEntityDao);
        vrResponseCommonDaoUtils = new CommonDaoUtils<VrResponse>(VrResponse.class, vrResponseDao);
    }

    public CommonDaoUtils<MapCodeEntity> getUserDaoUtils() {
        return mapCodeDaoUtils;
    }

    public CommonDaoUtils<VrResponse> getVrResponseDaoUtils() {
        return vrResponseCommonDaoUtils;
    }

    /**
     * Looks up by trimmed code, and a null or blank code gives null. Among rows whose trimmed id
     * matches, one with dataType 1 wins, otherwise the first loaded. For matches [dataType 2,
     * dataType 1] the second row is returned.
     */
    public MapCodeEntity queryMapCodeByCode(String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }

        String normalizedCode = code.trim();
        List<MapCodeEntity> matchedRows = findRowsByNormalizedId(normalizedCode);
        for (MapCodeEntity row : matchedRows) {
            if (Integer.valueOf(1).equals(row.getDataType())) {
                return row;
            }
        }
        return matchedRows.isEmpty() ? null : matchedRows.get(0);
    }

    /**
     * Writes the layer, inserting a new row when no row matches its id.
     */
    public boolean upsertRemoteSystemLayerById(MapCodeEntity system) {
        return persistRemoteSystemLayer(system, true);
    }

    /**
     * Only rewrites an existing row. When none matches, it returns true without touching the table
     * or the classification store.
     */
    public boolean migrateRemoteSystemLayerIfPresent(MapCodeEntity system) {
        return persistRemoteSystemLayer(system, false);
    }

    /**
     * Returns false on a blank id, a missing access flag, a failed classification write or a
     * RuntimeException from the transaction, and true otherwise. It mutates the argument: its id
     * is trimmed and its db_id is set to the row it lands in.
     */
    private boolean persistRemoteSystemLayer(MapCodeEntity system, boolean insertIfAbsent) {
        if (system == null || system.getId() == null || system.getId().trim().isEmpty()) {
            return false;
        }

        String normalizedId = system.getId().trim();
        system.setId(normalizedId);
        LayerAccessPolicy.prepareRemoteSystemLayer(system);

        // This pre-check sits outside the transaction. The lookup is repeated inside runInTx,
        // which also handles a row disappearing in between.
        if (findRowsByNormalizedId(normalizedId).isEmpty() && !insertIfAbsent) {
            return true;
        }

        String classification = LayerAccessPolicy.accessFlagForPersistence(system);
        if (classification == null) {
            Log.e("DaoUtilsStore", "Trusted layer is missing an access flag: " + normalizedId);
            return false;
        }
        // A flag of "0" is recorded before the row is written. Any other flag is recorded only
        // after the transaction commits, so a failed write leaves it unrecorded.
        boolean classificationCommittedWithRow = "0".equals(classification);

        if (classificationCommittedWithRow
                && !LayerAccessClassificationStore.remember(system)) {
            Log.e(
                    "DaoUtilsStore",
                    "Unable to persist trusted access for layer " + normalizedId
            );
            return false;
        }

        try {
            // Picks the keeper the same way queryMapCodeByCode does, overwrites it with system,
            // then deletes every other row with the same trimmed id. Example: for id A1, rows
            // db_id 5 ("A1 ", dataType 2) and db_id 9 ("A1", dataType 1) keep 9, update it, and
            // delete 5.
            daoSession.runInTx(() -> {
                List<MapCodeEntity> rows = findRowsByNormalizedId(normalizedId);
                MapCodeEntity keeper = null;
                for (MapCodeEntity row : rows) {
                    if (Integer.valueOf(1).equals(row.getDataType())) {
                        keeper = row;
                        break;
                    }
                }
                if (keeper == null && !rows.isEmpty()) {
                    keeper = rows.get(0);
                }
                if (keeper == null) {
                    if (insertIfAbsent) {
                        // Clearing db_id lets the AUTOINCREMENT key assign a fresh one, which the
                        // DAO then writes back into system.
                        system.setDb_id(null);
                        mapCodeEntityDao.insert(system);
                    }
                    return;
                }
                system.setDb_id(keeper.getDb_id());
                mapCodeEntityDao.update(system);
                for (MapCodeEntity row : rows) {
                    if (row.getDb_id() != null
                            && !row.getDb_id().equals(keeper.getDb_id())) {
                        mapCodeEntityDao.delete(row);
                    }
                }
            });
            if (classificationCommittedWithRow) {
                return true;
            }
            if (!LayerAccessClassificationStore.remember(system)) {
                Log.e(
                        "DaoUtilsStore",
                        "Unable to persist trusted access for layer " + normalizedId
                );
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(
                    "DaoUtilsStore",
                    "Unable to persist trusted remote layer " + normalizedId,
                    e
            );
            return false;
        }
    }

    /**
     * Loads the whole table and compares trimmed stored ids in Java, so rows saved with
     * surrounding spaces still match. The cost grows with table size on every call. Returns an
     * empty list, never null.
     */
    private List<MapCodeEntity> findRowsByNormalizedId(String normalizedId) {
        List<MapCodeEntity> matches = new ArrayList<>();
        List<MapCodeEntity> rows = mapCodeEntityDao.loadAll();
        if (rows != null) {
            for (MapCodeEntity row : rows) {
                if (row != null
                        && row.getId() != null
                        && normalizedId.equals(row.getId().trim())) {
                    matches.add(row);
                }
            }
        }
        return matches;
    }

    public void deleteAllVrData() {
        vrResponseCommonDaoUtils.deleteAll();
    }

    public void insertAllVrData(List<VrResponse> data, Handler handler, int index,SyncVrDataBean syncVrDataBean) {
        vrResponseCommonDaoUtils.insertMultiple(data,handler,index,syncVrDataBean);
    }

    /**
     * Returns only VR rows whose Status column equals "A".
     */
    public List<VrResponse> getAllVrData() {
        WhereCondition vrStatuscondition = VrResponseDao.Properties.Status.eq("A");
        return vrResponseCommonDaoUtils.queryByQueryBuilder(vrStatuscondition);
    }

    /**
     * Passes 500 as the limit. When nothing matches it returns null instead of an empty list, so
     * callers must null-check.
     */
    public List<VrResponse> queryVrDataByCenter(double leftBothLng, double leftBothLat, double rightTopLng,double rightTopLat){
        WhereCondition gtIdDoubleCondition = VrResponseDao.Properties.GtIdDouble.between(rightTopLng,leftBothLng);
        WhereCondition ltIdDoubleCondition = VrResponseDao.Properties.LtIdDouble.between(rightTopLat,leftBothLat);
        List<VrResponse> vrResponseList = vrResponseCommonDaoUtils.queryByQueryBuilderByLimit(500,gtIdDoubleCondition,ltIdDoubleCondition);
        if (vrResponseList != null && vrResponseList.size()>0){
            return vrResponseList;
        }
        return null;
    }

    public void clearVrData() {
        vrResponseCommonDaoUtils.deleteAll();
    }

    //我的标注
    public boolean insertAllMyPointData(List<MarkGroupBeanNew> markGroupBeanNews){
        final MarkGroupBeanNewDao markGroupBeanNewDao = DaoManager.getInstance().getDaoSession().getMarkGroupBeanNewDao();
        final MarkBeanNewDao markBeanNewDao = DaoManager.getInstance().getDaoSession().getMarkBeanNewDao();
        try {
            DaoManager.getInstance().getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (MarkGroupBeanNew mgbn : markGroupBeanNews) {
                        if (mgbn.getNetWorkData()!=null){
                            markBeanNewDao.insertOrReplaceInTx(mgbn.getNetWorkData());
                        }
                        markGroupBeanNewDao.insertOrReplace(mgbn);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<MarkGroupBeanNew> getMarkGroupBeanList(){
        return DaoManager.getInstance().getDaoSession().getMarkGroupBeanNewDao().queryBuilder().list();
    }

    /**
     * Returns the first group whose GroupId equals id, or null when none does.
     */
    public MarkGroupBeanNew getMarkGroupBeanNewById(String id){
        MarkGroupBeanNewDao markGroupBeanNewDao = DaoManager.getInstance().getDaoSession().getMarkGroupBeanNewDao();
        WhereCondition whereCondition = MarkGroupBeanNewDao.Properties.GroupId.eq(id);
        List<MarkGroupBeanNew> markGroupBeanNews = markGroupBeanNewDao.queryBuilder().where(whereCondition).list();
        if (markGroupBeanNews !=null && markGroupBeanNews.size()>0){
            return markGroupBeanNews.get(0);
        }
        return null;
    }

    public void delMarkGroupBeanNewById(MarkGroupBeanNew markGroupBeanNew){
        if (markGroupBeanNew != null){
            DaoManager.getInstance().getDaoSession().getMarkGroupBeanNewDao().delete(markGroupBeanNew);
        }
    }

    public void updateMarkGroupBeanNewById(MarkGroupBeanNew markGroupBeanNew){
        DaoManager.getInstance().getDaoSession().getMarkGroupBeanNewDao().update(markGroupBeanNew);
    }

    /**
     * Deletes the given groups by key and then re-inserts them, each step in its own transaction
     * rather than one shared one.
     */
    public void saveMarkGroupBeanNew(List<MarkGroupBeanNew> markGroupBeanNews){
        MarkGroupBeanNewDao markGroupBeanNewDao = DaoManager.getInstance().getDaoSession().getMarkGroupBeanNewDao();
        markGroupBeanNewDao.deleteInTx(markGroupBeanNews);
        markGroupBeanNewDao.insertOrReplaceInTx(markGroupBeanNews);
    }

    public void updateAllMarkGroupBean(List<MarkGroupBeanNew> markGroupBeanNews){
        DaoManager.getInstance().getDaoSession().getMarkGroupBeanNewDao().updateInTx(markGroupBeanNews);
    }


    public void updateMarkBeanNew(MarkBeanNew markBeanNew){
        DaoManager.getInstance().getDaoSession().getMarkBeanNewDao().update(markBeanNew);
    }

    public void updateMarkBeanNewList(List<MarkBeanNew> markBeanNews){
        DaoManager.getInstance().getDaoSession().getMarkBeanNewDao().updateInTx(markBeanNews);
    }

    public void deleteMarkBeanNew(MarkBeanNew markBeanNew){
        if (markBeanNew !=null){
            DaoManager.getInstance().getDaoSession().getMarkBeanNewDao().delete(markBeanNew);
        }
    }

    /**
     * Clears marks before groups, as two separate deletes outside any shared transaction.
     */
    public void deleteAllMarkBeanNew(){
        DaoManager.getInstance().getDaoSession().getMarkBeanNewDao().deleteAll();
        DaoManager.getInstance().getDaoSession().getMarkGroupBeanNewDao().deleteAll();
    }


    public List<MarkBeanNew> getMarkBeanNewList(){
        return DaoManager.getInstance().getDaoSession().getMarkBeanNewDao().queryBuilder().list();
    }

    public void queryMarkBeanNewById(String id){

    }



}
