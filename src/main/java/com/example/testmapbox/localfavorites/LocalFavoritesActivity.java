/*
 * Shows locally stored favorite folders and map items as a tree the user can browse, and lets them
 * create, rename, hide, move, delete, import and back up entries. Every change is a function from
 * one LocalFavoritesSnapshot to the next, handed to the repository on a single background worker.
 * On the UI thread the result replaces the cached snapshot, a change event goes out on the
 * EventBus, and render redraws the screen. currentFolderId, empty for the root, picks the level
 * the list shows. Imports are previewed and then confirmed, and a backup is read back and checked
 * before it is recorded.
 */
package com.example.testmapbox.localfavorites;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.greenrobot.eventbus.EventBus;

public final class LocalFavoritesActivity extends BaseActivity {
    /**
     * Upper bound for an imported file: 192 * 1024 * 1024 = 201,326,592 bytes. readBounded
     * enforces it while it reads, before any parsing.
     */
    private static final int MAX_OPEN_BYTES = 192 * 1024 * 1024;
    public static final String EXTRA_FOCUS_ITEM_ID = "local_favorite_item_id";

    /**
     * Background work passed to submit may throw any checked exception; submit turns that
     * exception into an error dialog on the UI thread.
     */
    private interface Task<T> { T run() throws Exception; }
    private interface Success<T> { void accept(T value); }
    /**
     * Result of a backup run: the snapshot to show, plus whether the backup record was accepted
     * against the revision that was written.
     */
    private static final class BackupDone {
        final LocalFavoritesSnapshot snapshot; final boolean marked;
        BackupDone(LocalFavoritesSnapshot s, boolean m){snapshot=s;marked=m;}
    }

    /**
     * With one thread, repository loads and mutations run strictly one after another in submission
     * order, so two user actions never interleave.
     */
    private final ExecutorService worker=Executors.newSingleThreadExecutor();
    /**
     * Launchers are registered in field initializers, which run before the activity starts; the
     * Activity Result API requires registration to happen that early.
     */
    private final ActivityResultLauncher<String[]> openDocument=registerForActivityResult(
            new ActivityResultContracts.OpenDocument(), uri -> onImportSelected(uri));
    /**
     * The createIntent override gives the save picker the KML MIME type and the openable category,
     * so it offers a writable document location.
     */
    private final ActivityResultLauncher<String> createDocument=registerForActivityResult(
            new ActivityResultContracts.CreateDocument(){@Override public Intent
            createIntent(android.content.Context c,String i){return super.createIntent(c,i)
            .setType("application/vnd.google-earth.kml+xml").addCategory(Intent.CATEGORY_OPENABLE);}},
            uri -> onBackupTargetSelected(uri));
    private LocalFavoritesRepository repository;
    /**
     * Starts empty, so anything rendered before the first load finishes shows an empty list rather
     * than touching a null snapshot.
     */
    private LocalFavoritesSnapshot snapshot=LocalFavoritesSnapshot.empty();
    /**
     * An empty string means the root level; otherwise this holds the id of the folder being
     * listed.
     */
    private String currentFolderId="";
    private TextView path,title,empty;private RecyclerView list;private ProgressBar progress;
    private final RowsAdapter adapter=new RowsAdapter();

    @Override protected void onCreate(Bundle bundle){super.onCreate(bundle);setContentView(createContent());
        // The bootstrap runs on the worker before the first load. If it fails, the failure is only
        // logged and the current snapshot is loaded anyway.
        repository=new LocalFavoritesRepository(getApplicationContext());submit(()->{
            try{LocalFavoritesBootstrap.run(getApplicationContext());}
            catch(LocalFavoritesException e){Log.w("LocalFavorites","Legacy bootstrap skipped; opening v2 snapshot",e);}return repository.load();},
            loaded->{snapshot=loaded;render();},"读取本地收藏失败");}

    /**
     * Builds the whole screen in code. The list takes all leftover height through weight 1. The
     * empty-state text and the 4dp progress strip sit below it, and render toggles the list and
     * the empty text against each other.
     */
    private View createContent(){LinearLayout root=new LinearLayout(this);root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F7F8FA"));
        FrameLayout bar=new FrameLayout(this);bar.setBackgroundColor(Color.WHITE);root.addView(bar,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dp(56)));
        ImageView back=new ImageView(this);back.setImageResource(R.mipmap.ic_back);back.setPadding(dp(7),dp(7),dp(7),dp(7));back.setContentDescription("返回");
        FrameLayout.LayoutParams backLp=new FrameLayout.LayoutParams(dp(42),dp(42),Gravity.START|Gravity.CENTER_VERTICAL);backLp.leftMargin=dp(4);bar.addView(back,backLp);
        back.setOnClickListener(v -> goBack());
        title=text("我的收藏",18,"#181818");title.setTypeface(Typeface.DEFAULT,Typeface.BOLD);title.setGravity(Gravity.CENTER);
        bar.addView(title,new FrameLayout.LayoutParams(dp(150),ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER));
        LinearLayout actions=new LinearLayout(this);actions.setGravity(Gravity.CENTER_VERTICAL);
        actions.addView(action("导入","导入收藏文件",v -> openDocument.launch(new String[]{"*/*"})));
        actions.addView(action("备份","备份全部收藏",v -> beginBackup()));
        actions.addView(action("添加","添加收藏文件夹",v -> createFolderDialog()));
        FrameLayout.LayoutParams actLp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.END);actLp.rightMargin=dp(4);bar.addView(actions,actLp);
        LinearLayout pathBar=new LinearLayout(this);pathBar.setGravity(Gravity.CENTER_VERTICAL);pathBar.setPadding(dp(14),0,dp(14),0);
        pathBar.setBackgroundColor(Color.parseColor("#EEF0F3"));root.addView(pathBar,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dp(46)));
        TextView pathIcon=text("◉",20,"#3A5BFF");pathIcon.setContentDescription("当前目录全部显隐状态");pathBar.addView(pathIcon,new LinearLayout.LayoutParams(dp(34),ViewGroup.LayoutParams.MATCH_PARENT));
        // Ellipsizing at the start keeps the deepest folder names visible when the path is too
        // long.
        path=text("根目录",16,"#3A5BFF");path.setSingleLine(true);path.setEllipsize(TextUtils.TruncateAt.START);pathBar.addView(path,new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1));
        list=new RecyclerView(this);list.setLayoutManager(new LinearLayoutManager(this));list.setAdapter(adapter);list.setBackgroundColor(Color.WHITE);root.addView(list,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1));
        empty=text("暂无收藏，可点右上角“添加”创建文件夹，或导入 KML 文件",14,"#9AA0AA");empty.setGravity(Gravity.CENTER);empty.setPadding(dp(28),dp(30),dp(28),dp(30));root.addView(empty,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dp(130)));
        progress=new ProgressBar(this);progress.setVisibility(View.GONE);root.addView(progress,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dp(4)));
        return root;}
    private TextView action(String word,String description,View.OnClickListener click){TextView v=text(word,14,"#3A5BFF");v.setGravity(Gravity.CENTER);v.setContentDescription(description);v.setPadding(dp(8),0,dp(8),0);v.setOnClickListener(click);v.setMinWidth(dp(48));return v;}

    /**
     * If the current folder was deleted or replaced, for example by a restore, the view falls back
     * to the root before building crumbs and rows.
     */
    private void render(){try{if(!currentFolderId.isEmpty()&&snapshot.findFolder(currentFolderId)==null)currentFolderId="";
        List<LocalFavoritesTreeViewModel.Crumb> crumbs=LocalFavoritesTreeViewModel.breadcrumbs(snapshot,currentFolderId);
        // Crumb titles are joined with " / ", and an empty title shows as "未命名". A root crumb
        // followed by a folder named A gives "<root title> / A".
        StringBuilder b=new StringBuilder();for(LocalFavoritesTreeViewModel.Crumb c:crumbs){if(b.length()>0)b.append(" / ");b.append(c.title.isEmpty()?"未命名":c.title);}
        path.setText(b);path.setContentDescription("收藏路径 "+b);
        List<LocalFavoritesTreeViewModel.Row> rows=LocalFavoritesTreeViewModel.rows(snapshot,currentFolderId);
        title.setText("我的收藏");adapter.submit(rows);empty.setVisibility(rows.isEmpty()?View.VISIBLE:View.GONE);list.setVisibility(rows.isEmpty()?View.GONE:View.VISIBLE);
    }catch(LocalFavoritesException e){showError(e.getMessage());}}

    /**
     * Back steps up one level: from a folder it moves to that folder's parentId, and only at the
     * root does it close the screen. If the folder is no longer found, it jumps to the root.
     */
    private void goBack(){if(currentFolderId.isEmpty()){finish();return;}LocalFavoriteFolder folder=snapshot.findFolder(currentFolderId);
        currentFolderId=folder==null?"":folder.parentId;render();}
    @Override public void onBackPressed(){goBack();}
    /**
     * The new folder gets a random id with a fixed prefix and the current time for sortOrder,
     * createdAt and updatedAt. Its parent is currentFolderId as read when the user confirms the
     * name.
     */
    private void createFolderDialog(){editDialog("新建文件夹","文件夹名称","",name->{final String parent=currentFolderId;mutate(s->{long now=System.currentTimeMillis();List<LocalFavoriteFolder> folders=new ArrayList<>(s.folders);folders.add(new LocalFavoriteFolder("manual-folder-"+UUID.randomUUID(),parent,name,true,now,now,now,"MANUAL",""));return new LocalFavoritesSnapshot(s.revision,folders,s.items,s.metadata);},"文件夹已创建");});}
    /**
     * Both folders and items are scanned for the row id, so the same code renames either kind; any
     * entry with a different id is kept unchanged.
     */
    private void rename(final LocalFavoritesTreeViewModel.Row row){editDialog("重命名","名称",row.name,name->mutate(s->{
        List<LocalFavoriteFolder> folders=new ArrayList<>();for(LocalFavoriteFolder x:s.folders)folders.add(x.id.equals(row.id)?new LocalFavoriteFolder(x.id,x.parentId,name,x.visible,x.sortOrder,x.createdAt,System.currentTimeMillis(),x.source,x.sourceRef):x);
        List<LocalFavoriteItem> items=new ArrayList<>();for(LocalFavoriteItem x:s.items)items.add(x.id.equals(row.id)?copyItem(x,x.id,x.folderId,name,x.visible):x);
        return new LocalFavoritesSnapshot(s.revision,folders,items,s.metadata);},"名称已更新"));}
    /**
     * Flips only the entry's own visible flag. The toast text is chosen from row.visible before
     * the mutation, so a visible row reports "已隐藏".
     */
    private void toggle(final LocalFavoritesTreeViewModel.Row row){mutate(s->{List<LocalFavoriteFolder>folders=new ArrayList<>();for(LocalFavoriteFolder x:s.folders)folders.add(x.id.equals(row.id)?new LocalFavoriteFolder(x.id,x.parentId,x.name,!x.visible,x.sortOrder,x.createdAt,System.currentTimeMillis(),x.source,x.sourceRef):x);
        List<LocalFavoriteItem>items=new ArrayList<>();for(LocalFavoriteItem x:s.items)items.add(x.id.equals(row.id)?copyItem(x,x.id,x.folderId,x.name,!x.visible):x);
        return new LocalFavoritesSnapshot(s.revision,folders,items,s.metadata);},row.visible?"已隐藏":"已显示");}
    /**
     * The warning text differs for folders because deleting one removes its whole subtree.
     */
    private void confirmDelete(final LocalFavoritesTreeViewModel.Row row){String message=row instanceof LocalFavoritesTreeViewModel.FolderRow?"将删除该文件夹及其中全部子文件夹和收藏，且无法撤销。":"将删除此收藏，且无法撤销。";
        new AlertDialog.Builder(this).setTitle("确认删除“"+displayName(row.name)+"”？").setMessage(message).setNegativeButton("取消",null).setPositiveButton("删除",(d,w)->mutate(s->delete(s,row.id),"已删除")).show();}
    // Removes the folder with all nested subfolders and their items, or a single item.
    private LocalFavoritesSnapshot delete(LocalFavoritesSnapshot s,String id)throws LocalFavoritesException{Set<String> ids=new HashSet<>();
        // Breadth-first walk over child folders. ids.add returns false for an id already seen, so
        // each folder is queued at most once even if the parent links loop.
        if(s.findFolder(id)!=null){ArrayDeque<String> q=new ArrayDeque<>();q.add(id);ids.add(id);while(!q.isEmpty())for(LocalFavoriteFolder c:s.childFolders(q.removeFirst()))if(ids.add(c.id))q.addLast(c.id);}
        // Keeps folders outside the collected set, and items whose own id is not the target and
        // whose folder is not in the set. For an item id the set is empty, so only that one item
        // is removed.
        List<LocalFavoriteFolder>folders=new ArrayList<>();for(LocalFavoriteFolder x:s.folders)if(!ids.contains(x.id))folders.add(x);List<LocalFavoriteItem>items=new ArrayList<>();for(LocalFavoriteItem x:s.items)if(!x.id.equals(id)&&!ids.contains(x.folderId))items.add(x);return new LocalFavoritesSnapshot(s.revision,folders,items,s.metadata);}
    /**
     * ids and labels are parallel lists: index 0 is the root (""), and each later index pairs a
     * folder id with its readable path, so the dialog's chosen index maps directly to a target.
     */
    private void move(final LocalFavoritesTreeViewModel.Row row){ArrayList<String> ids=new ArrayList<>(),labels=new ArrayList<>();ids.add("");labels.add("根目录");
        // For a folder being moved, targets rejected by canMoveFolder are left out of the choices.
        for(LocalFavoriteFolder f:snapshot.folders){if(row instanceof LocalFavoritesTreeViewModel.FolderRow&&!LocalFavoritesTreeViewModel.canMoveFolder(snapshot,row.id,f.id))continue;ids.add(f.id);labels.add(folderPath(snapshot,f.id));}
        new AlertDialog.Builder(this).setTitle("移动到").setItems(labels.toArray(new String[0]),(d,w)->mutate(s->{String target=ids.get(w);
            // Folder moves go through moveFolder; an item move just rewrites its folderId with
            // copyItem.
            if(row instanceof LocalFavoritesTreeViewModel.FolderRow)return LocalFavoritesTreeViewModel.moveFolder(s,row.id,target);
            List<LocalFavoriteItem>items=new ArrayList<>();for(LocalFavoriteItem x:s.items)items.add(x.id.equals(row.id)?copyItem(x,x.id,target,x.name,x.visible):x);return new LocalFavoritesSnapshot(s.revision,s.folders,items,s.metadata);},"已移动")).show();}
    /**
     * Builds the same " / " path as the header for a folder. If breadcrumbs fails, the raw id is
     * shown instead.
     */
    private String folderPath(LocalFavoritesSnapshot s,String id){try{StringBuilder b=new StringBuilder();for(LocalFavoritesTreeViewModel.Crumb c:LocalFavoritesTreeViewModel.breadcrumbs(s,id)){if(b.length()>0)b.append(" / ");b.append(displayName(c.title));}return b.toString();}catch(LocalFavoritesException e){return id;}}

    private void showMenu(View anchor,final LocalFavoritesTreeViewModel.Row row){PopupMenu menu=new PopupMenu(this,anchor);
        menu.getMenu().add("在地图查看");menu.getMenu().add(row.visible?"隐藏":"显示");menu.getMenu().add("重命名");menu.getMenu().add("移动");menu.getMenu().add("删除");
        // Actions are matched by menu title text, so these strings must stay identical to the ones
        // added above. The hide/show entry's title depends on row.visible.
        menu.setOnMenuItemClickListener(item->{String w=item.getTitle().toString();
            if("在地图查看".equals(w)){focusOnMap(row);}
            else if("隐藏".equals(w)||"显示".equals(w)){toggle(row);}
            else if("重命名".equals(w)){rename(row);}
            else if("移动".equals(w)){move(row);}
            else if("删除".equals(w)){confirmDelete(row);}return true;});menu.show();}

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity in the task instead of
     * stacking a new one, and this screen then finishes.
     */
    private void focusOnMap(LocalFavoritesTreeViewModel.Row row){Intent i=new Intent(this,MainActivity.class);if(row instanceof LocalFavoritesTreeViewModel.FolderRow)LocalFavoriteMapFocusIntent.putFolder(i,row.id);else
            LocalFavoriteMapFocusIntent.putItem(i,row.id);i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);startActivity(i);finish();}

    /**
     * The timestamp follows yyyyMMdd-HHmmss, so backups made at different seconds get different
     * default file names.
     */
    private void beginBackup(){String stamp=new SimpleDateFormat("yyyyMMdd-HHmmss",Locale.CHINA).format(new Date());
        createDocument.launch("我的收藏完整备份-"+stamp+".kml");}
    /**
     * A null uri means the picker was cancelled. The snapshot is reloaded on the worker so the
     * backup covers the stored data rather than the cached copy.
     */
    private void onBackupTargetSelected(Uri uri){if(uri==null)return;setBusy(true);submit(()->{
        LocalFavoritesSnapshot s=repository.load();long rev=s.revision;LocalFavoritesKmlExporter.ExportResult r;
        // "wt" opens the file for writing with truncation. The stream is closed by
        // try-with-resources before the hash check, so the check reads the finished file.
        try(OutputStream out=getContentResolver().openOutputStream(uri,"wt")){if(out==null)throw new java.io.IOException("无法打开目标文件");r=LocalFavoritesKmlExporter.write(s,out);}
        // The file is hashed after closing and compared with the hash the exporter reported; any
        // mismatch fails the whole backup before metadata is touched.
        if(!r.bytesSha256.equals(sha256(uri)))throw new LocalFavoritesException("KML_BACKUP_VERIFY_FAILED","备份文件关闭后回读校验失败");
        // The backup is recorded only if the favorites did not change while the file was written.
        LocalFavoritesSnapshot updated=repository.mutate(c->{if(c.revision!=rev)return c;Map<String,String>m=new LinkedHashMap<>(c.metadata);m.put("backup.last.snapshotSha256",r.snapshotSha256);m.put("backup.last.fileSha256",r.bytesSha256);m.put("backup.last.time",Long.toString(System.currentTimeMillis()));m.put("backup.snapshot_revision",Long.toString(rev+1));return new LocalFavoritesSnapshot(c.revision,c.folders,c.items,m);});
        // The record stores rev+1 as the expected revision, and marked compares the returned
        // snapshot's revision with it. With rev 7 the record says "8", so marked holds only if the
        // snapshot comes back at revision 8.
        boolean marked=Long.toString(updated.revision).equals(updated.metadata.get("backup.snapshot_revision"));return new BackupDone(updated,marked);
    },done->{snapshot=done.snapshot;setBusy(false);if(done.marked)changed(done.snapshot);render();toast(done.marked?"完整 KML 备份已保存到手机文件":"备份已保存；期间收藏有变化，请再次备份最新内容");
    },"备份失败，请更换保存位置后重试");}

    /**
     * The file is read into memory under the size cap and previewed against the stored snapshot;
     * nothing is saved at this step.
     */
    private void onImportSelected(Uri uri){if(uri==null)return;setBusy(true);submit(()->LocalFavoritesKmlRestore.preview(readBounded(uri),displayName(uri),repository.load()),
            plan->{setBusy(false);showRestorePreview(plan);},"无法读取或校验此收藏文件");}
    /** The picked file's own name, so its extension chooses the format; a fixed KML name only when the provider gives none. */
    private String displayName(Uri uri){try(android.database.Cursor c=getContentResolver().query(uri,new String[]{android.provider.OpenableColumns.DISPLAY_NAME},null,null,null)){if(c!=null&&c.moveToFirst()&&!TextUtils.isEmpty(c.getString(0)))return c.getString(0);}return "收藏文件.kml";}
    /**
     * Reports whether the file passed full-backup verification, the incoming folder and item
     * counts, and how many ids conflict with existing entries.
     */
    private void showRestorePreview(final LocalFavoritesRestorePlan plan){String body=String.format(Locale.CHINA,"%s\n包含 %d 个文件夹、%d 个收藏。\n检测到 %d 个同 ID 冲突，合并时会保留两份。",
            plan.isVerifiedSelfBackup()?"已通过完整备份校验。":"这是普通 KML，将作为一个新来源导入。",plan.incomingFolderCount(),plan.incomingItemCount(),plan.conflicts().size());
        new AlertDialog.Builder(this).setTitle("恢复预览").setMessage(body).setNeutralButton("取消",null).setNegativeButton("覆盖本机",(d,w)->confirmReplace(plan)).setPositiveButton("合并恢复",(d,w)->applyRestore(plan,false)).show();}
    private void confirmReplace(final LocalFavoritesRestorePlan plan){new AlertDialog.Builder(this).setTitle("确认覆盖全部本机收藏？").setMessage("当前本机收藏将被备份文件替换，此操作无法撤销。").setNegativeButton("取消",null).setPositiveButton("确认覆盖",(d,w)->applyRestore(plan,true)).show();}
    /**
     * Replace builds the result from the plan alone and ignores the current snapshot; merge
     * combines the plan with it. Both return to the root, because the previous folder id may no
     * longer exist.
     */
    private void applyRestore(final LocalFavoritesRestorePlan plan,final boolean replace){setBusy(true);submit(()->repository.mutate(s->replace?plan.applyReplaceAfterConfirmation(true):plan.applyMerge(s)),loaded->{snapshot=loaded;currentFolderId="";setBusy(false);changed(loaded);toast(replace?"已覆盖恢复全部收藏":"收藏已合并恢复");render();},"恢复失败，原有收藏未被修改");}

    /**
     * The long cast keeps out.size()+n from overflowing int. With 201,320,000 bytes already read,
     * another 16,384 gives 201,336,384, which is over the cap, so the read stops with an error.
     */
    private byte[] readBounded(Uri uri)throws java.io.IOException,LocalFavoritesException{try(InputStream in=getContentResolver().openInputStream(uri)){if(in==null)throw new java.io.IOException("无法打开文件");ByteArrayOutputStream out=new ByteArrayOutputStream();byte[]b=new byte[16384];int n;while((n=in.read(b))!=-1){if(out.size()+(long)n>MAX_OPEN_BYTES)throw new LocalFavoritesException("KML_BACKUP_LIMIT","文件超过 192 MiB 安全上限");out.write(b,0,n);}return out.toByteArray();}}
    /**
     * Each digest byte is masked with 255 before hex formatting, so a byte of -1 becomes "ff". The
     * result is always 64 lowercase hex characters.
     */
    private String sha256(Uri uri)throws Exception{java.security.MessageDigest d=java.security.MessageDigest.getInstance("SHA-256");try(InputStream in=getContentResolver().openInputStream(uri)){if(in==null)throw new java.io.IOException("无法回读备份文件");byte[]b=new byte[16384];int n;while((n=in.read(b))!=-1)d.update(b,0,n);}StringBuilder h=new StringBuilder(64);for(byte x:d.digest())h.append(String.format(Locale.ROOT,"%02x",x&255));return h.toString();}

    /**
     * The shared path for all edits: the repository applies the mutation, the result becomes the
     * cached snapshot, other listeners are told the new revision, and the screen redraws.
     */
    private void mutate(LocalFavoritesRepository.Mutation mutation,String success){setBusy(true);submit(()->repository.mutate(mutation),loaded->{snapshot=loaded;setBusy(false);changed(loaded);render();toast(success);},"修改收藏失败，原有数据未改变");}
    private void changed(LocalFavoritesSnapshot s){EventBus.getDefault().post(new LocalFavoritesChangedEvent(s.revision));}
    /**
     * Success callbacks run only while the activity is alive. Errors clear the busy bar and show
     * the exception message, or the fallback text when the message is empty. Once onDestroy has
     * shut the worker down, new submissions are rejected and dropped silently.
     */
    private <T>void submit(Task<T> task,Success<T> success,String fallback){try{worker.execute(()->{try{T value=task.run();runOnUiThread(()->{if(!isFinishing()&&!isDestroyed())success.accept(value);});}catch(Exception error){runOnUiThread(()->{if(!isFinishing()&&!isDestroyed()){setBusy(false);showError(!TextUtils.isEmpty(error.getMessage())?error.getMessage():fallback);}});}});}catch(RejectedExecutionException ignored){}}
    /**
     * The positive button's listener is replaced after the dialog is shown, so blank input shows
     * an error and keeps the dialog open instead of dismissing it. Accepted names are trimmed.
     */
    private void editDialog(String title,String hint,String initial,Success<String> success){EditText input=new EditText(this);input.setHint(hint);input.setText(initial);input.setSelectAllOnFocus(true);input.setSingleLine(true);input.setInputType(InputType.TYPE_CLASS_TEXT);int p=dp(20);FrameLayout frame=new FrameLayout(this);frame.setPadding(p,0,p,0);frame.addView(input);AlertDialog d=new AlertDialog.Builder(this).setTitle(title).setView(frame).setNegativeButton("取消",null).setPositiveButton("确定",null).create();d.setOnShowListener(ds->d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v->{String value=input.getText().toString().trim();if(value.isEmpty()){input.setError("名称不能为空");return;}d.dismiss();success.accept(value);}));d.show();}
    /**
     * Rebuilds an item with a new id, folder, name and visibility, keeping every other field
     * except the update time, which is set to the current time.
     */
    private LocalFavoriteItem copyItem(LocalFavoriteItem old,String id,String folder,String name,boolean visible)throws LocalFavoritesException{return new LocalFavoriteItem(id,folder,old.kind,name,old.description,visible,old.sortOrder,old.createdAt,System.currentTimeMillis(),old.coordinates,old.style,old.extendedData,old.source,old.sourceRef);}
    private void setBusy(boolean busy){if(progress!=null)progress.setVisibility(busy?View.VISIBLE:View.GONE);}
    private void showError(String message){new AlertDialog.Builder(this).setTitle("操作未完成").setMessage(message).setPositiveButton("知道了",null).show();}
    private void toast(String message){Toast.makeText(this,message,Toast.LENGTH_SHORT).show();}
    private String displayName(String name){return TextUtils.isEmpty(name)?"未命名":name;}
    private TextView text(String value,int sp,String color){TextView t=new TextView(this);t.setText(value);t.setTextSize(TypedValue.COMPLEX_UNIT_SP,sp);t.setTextColor(Color.parseColor(color));return t;}
    /**
     * Converts dp to pixels with the display density. At density 2.75, 56dp rounds to 154 pixels.
     */
    private int dp(int value){return Math.round(value*getResources().getDisplayMetrics().density);}

    /**
     * Caches the five text views of a row so binding does not look them up again.
     */
    private static final class RowHolder extends RecyclerView.ViewHolder{final TextView eye,icon,name,subtitle,more;RowHolder(View v,TextView eye,TextView icon,TextView name,TextView subtitle,TextView more){super(v);this.eye=eye;this.icon=icon;this.name=name;this.subtitle=subtitle;this.more=more;}}
    /**
     * Each submit rebinds the whole list. Because holders are reused, binding clears the folder
     * drawable on item rows and the text on folder rows. Any kind other than point or line is
     * shown as an area. The eye shows effectiveVisible, while its description and the toggle use
     * the row's own flag. Tapping a folder row descends into it, and tapping an item opens it on
     * the map.
     */
    private final class RowsAdapter extends RecyclerView.Adapter<RowHolder>{private List<LocalFavoritesTreeViewModel.Row>rows=java.util.Collections.emptyList();void submit(List<LocalFavoritesTreeViewModel.Row>next){rows=next;notifyDataSetChanged();}@Override public RowHolder onCreateViewHolder(ViewGroup parent,int type){LinearLayout row=new LinearLayout(LocalFavoritesActivity.this);row.setGravity(Gravity.CENTER_VERTICAL);row.setPadding(dp(12),dp(7),dp(8),dp(7));row.setMinimumHeight(dp(67));GradientDrawable bg=new GradientDrawable();bg.setColor(Color.WHITE);bg.setStroke(dp(1),Color.parseColor("#E5E7EB"));row.setBackground(bg);TextView eye=text("◉",20,"#2B2F36");eye.setGravity(Gravity.CENTER);row.addView(eye,new LinearLayout.LayoutParams(dp(42),dp(50)));TextView icon=text("■",25,"#3A5BFF");icon.setGravity(Gravity.CENTER);row.addView(icon,new LinearLayout.LayoutParams(dp(45),dp(50)));LinearLayout text=new LinearLayout(LocalFavoritesActivity.this);text.setOrientation(LinearLayout.VERTICAL);TextView name=text("",16,"#333333");name.setSingleLine(true);name.setEllipsize(TextUtils.TruncateAt.END);TextView sub=text("",12,"#8C9199");sub.setPadding(0,dp(3),0,0);text.addView(name);text.addView(sub);row.addView(text,new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1));TextView more=text("⋯",26,"#737982");more.setGravity(Gravity.CENTER);row.addView(more,new LinearLayout.LayoutParams(dp(48),dp(50)));return new RowHolder(row,eye,icon,name,sub,more);}@Override public void onBindViewHolder(RowHolder holder,int position){LocalFavoritesTreeViewModel.Row row=rows.get(position);boolean folder=row instanceof LocalFavoritesTreeViewModel.FolderRow;holder.eye.setText(row.effectiveVisible?"◉":"◌");holder.eye.setAlpha(row.effectiveVisible?1f:.42f);holder.eye.setContentDescription((row.visible?"隐藏 ":"显示 ")+row.id);holder.eye.setOnClickListener(v->toggle(row));if(folder){Drawable icon=ContextCompat.getDrawable(LocalFavoritesActivity.this,R.drawable.ic_folder_yellow_3d);if(icon!=null){int size=dp(36);icon.setBounds(0,0,size,size);}holder.icon.setText("");holder.icon.setCompoundDrawables(icon,null,null,null);holder.icon.setContentDescription("文件夹");}else{LocalFavoriteItem.Kind kind=((LocalFavoritesTreeViewModel.ItemRow)row).kind;holder.icon.setCompoundDrawables(null,null,null,null);holder.icon.setText(kind==LocalFavoriteItem.Kind.POINT?"⌖":(kind==LocalFavoriteItem.Kind.LINE?"〰":"◆"));holder.icon.setTextColor(Color.parseColor("#E9654B"));holder.icon.setContentDescription(kind==LocalFavoriteItem.Kind.POINT?"坐标点":(kind==LocalFavoriteItem.Kind.LINE?"轨迹":"区域"));}holder.name.setText(displayName(row.name));holder.name.setAlpha(row.effectiveVisible?1f:.45f);if(folder){LocalFavoritesTreeViewModel.FolderRow f=(LocalFavoritesTreeViewModel.FolderRow)row;holder.subtitle.setText(String.format(Locale.CHINA,"%d项 · 点%d 轨迹%d 区域%d",f.descendantItemCount,f.pointCount,f.lineCount,f.areaCount));}else{LocalFavoritesTreeViewModel.ItemRow item=(LocalFavoritesTreeViewModel.ItemRow)row;holder.subtitle.setText((item.kind==LocalFavoriteItem.Kind.POINT?"坐标点":item.kind==LocalFavoriteItem.Kind.LINE?"轨迹":"区域")+" · "+item.coordinateCount+"个坐标");}holder.itemView.setContentDescription((folder?"文件夹 ":"收藏对象 ")+row.id+" "+displayName(row.name));holder.itemView.setOnClickListener(v->{if(folder){currentFolderId=row.id;render();}else focusOnMap(row);});holder.more.setContentDescription("更多操作 "+row.id);holder.more.setOnClickListener(v->showMenu(holder.more,row));}@Override public int getItemCount(){return rows.size();}}
    /**
     * shutdownNow interrupts any running task; results that still arrive are ignored by the
     * liveness check in submit.
     */
    @Override protected void onDestroy(){worker.shutdownNow();super.onDestroy();}
}
