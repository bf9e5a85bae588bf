/*
 * Stores and loads the drawing strokes and notes of one catalog, per page, under named versions,
 * using greenDAO DAOs for versions, pens and notes. newInstance replaces the process-wide helper,
 * which is bound to a catalog id and an ordered page path list, and getInstance returns that
 * helper. Every read and write goes through the selected version. The getSelected… methods return
 * empty results until setSelectVersion picks a version, or until a save creates one named by the
 * current time. A save inserts or updates each submitted item and writes its generated id back
 * onto it, then deletes the stored rows of that page that the submission no longer contains.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.sollerio.gtmccloud.Database.CatalogEditNote;
import com.sollerio.gtmccloud.Database.CatalogEditNoteDao;
import com.sollerio.gtmccloud.Database.CatalogEditPen;
import com.sollerio.gtmccloud.Database.CatalogEditPenDao;
import com.sollerio.gtmccloud.Database.CatalogEditVersion;
import com.sollerio.gtmccloud.Database.CatalogEditVersionDao;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NoteItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CatalogSaveDataHelper {
    /**
     * Holds the helper built by the last newInstance call; getInstance returns null until
     * newInstance has run once.
     */
    private static CatalogSaveDataHelper instance;
    /**
     * 操作日志标签
     */
    private static String logTag = "CatalogSaveDataHelper";
    /**
     * 数据库-版本列表 存取对象
     */
    private CatalogEditVersionDao versionDao;
    /**
     * 数据库-笔刷 存取对象
     */
    private CatalogEditPenDao penDao;
    /**
     * 数据库-笔记 存取对象
     */
    private CatalogEditNoteDao noteDao;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 当前目录ID
     */
    private Long catalogId;
    /**
     * 保存文件夹下面所有的图片路径（需要原始路径即可）
     */
    private ArrayList<String> pagePathList;
    /**
     * 版本数据更新时间格式
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * 已经选中的版本对象
     */
    private CatalogEditVersion selectedVersion = null;
    /**
     * 获取当前配置实例对象
     *
     * @return CatalogSaveDataHelper 对象
     */
    public static CatalogSaveDataHelper getInstance() {
        return instance;
    }
    /**
     * 创建实例
     *
     * @param context      上下文对象
     * @param catalogId    当前目录ID
     * @param pagePathList 当前目录所有分页数据
     * @return 保存笔记辅助对象
     */
    public static CatalogSaveDataHelper newInstance(Context context, Long catalogId, ArrayList<String> pagePathList) {
        // Each call replaces the shared helper, so the selected version of an earlier helper can
        // no longer be reached through getInstance.
        instance = new CatalogSaveDataHelper(context, catalogId, pagePathList);
        return instance;
    }
    /**
     * 构造函数
     * @param context 上下文对象
     * @param catalogId 当前目录id
     * @param pagePathList 当前目录图片路径列表
     */
    private CatalogSaveDataHelper(Context context, Long catalogId, ArrayList<String> pagePathList) {
        this.context = context;
        this.catalogId = catalogId;
        this.pagePathList = pagePathList;
        // All three DAOs come from the same DBManager for this context, so versions, pens and
        // notes are read and written through one database.
        this.versionDao = DBManager.getInstance(this.context).getCatalogEditVersionDao();
        this.penDao = DBManager.getInstance(this.context).getCatalogEditPenDao();
        this.noteDao = DBManager.getInstance(this.context).getCatalogEditNoteDao();
    }

    /**
     * 获取特定文件夹下面有多少的分类版本
     *
     * @return 版本列表
     */
    public List<CatalogEditVersion> getAllVersion() {
        QueryBuilder<CatalogEditVersion> qb = this.versionDao.queryBuilder();
        // Filters on FileId equal to catalogId, so only versions of this catalog are returned; the
        // list is empty when none have been saved.
        qb.where(CatalogEditVersionDao.Properties.FileId.eq(this.catalogId));
        return qb.list();
    }


    /**
     * 更新版本对象
     * @param v 更新对象
     */
    public void updateVersion(CatalogEditVersion v) {
        this.versionDao.update(v);
    }

    /**
     * 删除版本
     *
     * @param v 删除版本
     */
    public void deleteVersion(CatalogEditVersion v) {
        // This version's pens and notes are removed after the version row.
        this.versionDao.delete(v);
        // 查询到数据库画笔等信息
        QueryBuilder<CatalogEditPen> qb = this.penDao.queryBuilder();
        // Pens and then notes are matched by this version's id and deleted one row at a time.
        qb.where(CatalogEditPenDao.Properties.VersionId.eq(v.getId()));
        List<CatalogEditPen> pens = qb.list();
        for (CatalogEditPen p : pens) {
            this.penDao.delete(p);
        }
        QueryBuilder<CatalogEditNote> nqb = this.noteDao.queryBuilder();
        nqb.where(CatalogEditNoteDao.Properties.VersionId.eq(v.getId()));
        for (CatalogEditNote n : nqb.list()) {
            this.noteDao.delete(n);
        }
    }

    /**
     * 获取选中的版本
     *
     * @return 获取选中的版本
     */
    public CatalogEditVersion getSelectedVersion() {
        return this.selectedVersion;
    }
    /**
     * 设置选中版本
     *
     * @param version 已选中版本
     */
    public void setSelectVersion(CatalogEditVersion version) {
        this.selectedVersion = version;
    }
    /**
     * 获取已经选择版本的图片路径对应的笔记HashMap（Key:图片路径 Value：当前页的笔记列表）
     *
     * @return HashMap【图片路径】 = 笔记列表
     */
    public HashMap<String, ArrayList<NoteItem>> getSelectedNoteHashMap() {

        HashMap<String, ArrayList<NoteItem>> result = new HashMap<>();
        // With no selected version, nothing is queried and an empty map is returned.
        if (this.selectedVersion == null) {
            return result;
        }
        // The page index i is the ImagePosition stored with each note. Pages without notes get no
        // key, so in a three-page catalog with notes only on page 1 the map has one entry.
        for (int i = 0; i < this.pagePathList.size(); i++) {
            ArrayList<NoteItem> notes = this.queryNotes(i);
            if (notes != null && notes.size() > 0) {
                result.put(this.pagePathList.get(i), notes);
            }
        }
        Log.i(CatalogSaveDataHelper.logTag, "getSelectedNoteHashMap size =" + result.size());
        return result;
    }

    /**
     * 获取已经选择版本的图片路径对应的画笔HashMap（Key:图片路径 Value：当前页的笔刷列表）
     *
     * @return HashMap【图片路径】 = 笔刷列表
     */
    public HashMap<String, ArrayList<SerializablePath>> getSelectedPaintPathHashMap() {
        HashMap<String, ArrayList<SerializablePath>> result = new HashMap<>();
        if (this.selectedVersion == null) {
            return result;
        }
        // The page index i is matched against the pen's PageNum, and only pages that have strokes
        // become keys.
        for (int i = 0; i < this.pagePathList.size(); i++) {
            ArrayList<SerializablePath> paths = this.queryPaths(i);
            if (paths != null && paths.size() > 0) {
                result.put(this.pagePathList.get(i), paths);
            }
        }
        Log.i(CatalogSaveDataHelper.logTag, "getSelectedPaintPathHashMap size =" + result.size());
        return result;
    }

    /**
     * 获取已保存的笔记
     *
     * @param position 当前位置
     * @return 笔记列表
     */
    private ArrayList<NoteItem> queryNotes(int position) {
        if (this.selectedVersion == null) {
            return null;
        }
        QueryBuilder<CatalogEditNote> qb = this.noteDao.queryBuilder();
        // Matches on both the version id and the page index, so notes that other versions saved on
        // the same page are left out.
        qb.where(CatalogEditNoteDao.Properties.VersionId.eq(this.selectedVersion.getId()),
                CatalogEditNoteDao.Properties.ImagePosition.eq(position));
        List<CatalogEditNote> catalogEditNotes = qb.list();
        ArrayList<NoteItem> notes = new ArrayList<>();
        for (CatalogEditNote n : catalogEditNotes) {
            // Each database row is converted back into a NoteItem for the view.
            notes.add(new NoteItem(n));
        }
        return notes;
    }

    /**
     * 获取已保存的画笔
     *
     * @param position 当前位置
     * @return 画笔列表
     */
    private ArrayList<SerializablePath> queryPaths(int position) {
        if (this.selectedVersion == null) {
            return null;
        }
        QueryBuilder<CatalogEditPen> qb = this.penDao.queryBuilder();
        qb.where(CatalogEditPenDao.Properties.VersionId.eq(this.selectedVersion.getId()), CatalogEditPenDao.Properties.PageNum
                .eq(position));
        List<CatalogEditPen> pens = qb.list();
        ArrayList<SerializablePath> paths = new ArrayList<>();
        for (CatalogEditPen p : pens) {
            // Each pen row is turned into the drawable path type that the drawing view uses.
            paths.add(p.toSerializablePath());
        }
        Log.i(CatalogSaveDataHelper.logTag, "getSelectedPageBrushs num =" + position + " size =" + paths.size());
        return paths;
    }
    /**
     * 保存对应版本笔记
     *
     * @param noteHashMap HashMap【图片路径】 = 笔记列表
     * @return HashMap【图片路径】 = 笔记列表 需要重新构建列表
     */
    public HashMap<String, ArrayList<NoteItem>> saveNote(HashMap<String, ArrayList<NoteItem>> noteHashMap) {

        if (this.selectedVersion == null) {
            // A save with no selected version first creates and inserts a version named by the
            // current minute in yyyy/MM/dd HH:mm form, so the version rows always have an id to
            // reference.
            this.initSelectVersion(this.getVersionDefName());
        }

        for (int i = 0; i < this.pagePathList.size(); i++) {
            // 查询当前页在数据库保存的数据
            String path = this.pagePathList.get(i);
            // Stored notes for this page are looked up by image path, while saveNoteItem stores
            // both the path and the index i.
            ArrayList<CatalogEditNote> oldNotes = this.queryNotesByPath(path);
            ArrayList<Long> notIds = new ArrayList<>();
            ArrayList<NoteItem> notes = noteHashMap.get(path);
            // 保存现在路径下的笔记列表
            if (notes != null && notes.size() > 0) {
                for (NoteItem note : notes) {
                    // saveNoteItem gives a new item the id generated on insert, so the id recorded
                    // next is set for both new and existing items.
                    this.saveNoteItem(i, path, note);
                    // 记录本次说对应路径存储过的ID
                    notIds.add(note.id);
                }
            }
            // The entry is written back with the same list, or null when the page had no notes, so
            // the returned map holds items that now carry database ids.
            noteHashMap.put(path, notes);
            // 在所有的笔记中找到需要删除的ID
            for (CatalogEditNote old : oldNotes) {
                // A stored note whose id is not among the ids just saved was removed by the caller
                // and is deleted. For example, stored ids 3, 4 and 5 with submitted ids 3 and 5
                // delete 4. A page missing from the map saves no ids, so every stored note on it
                // is deleted.
                if (notIds.indexOf(old.getId()) == -1) {
                    // 删除笔记
                    this.noteDao.delete(old);
                    Log.i(CatalogSaveDataHelper.logTag, "saveNote delete id =" + old.getId());
                }
            }
        }
        return noteHashMap;
    }
    /**
     * 保存对应版本画笔
     *
     * @param brushHashMap HashMap【图片路径】 = 笔刷列表
     * @return HashMap【图片路径】 = 笔刷列表 需要重新构建列表
     */
    public HashMap<String, ArrayList<SerializablePath>> saveBursh(HashMap<String, ArrayList<SerializablePath>> brushHashMap) {
        if (this.selectedVersion == null) {
            this.initSelectVersion(this.getVersionDefName());
        }
        for (int i = 0; i < this.pagePathList.size(); i++) {
            // 查询当前页在数据库保存的数据
            ArrayList<CatalogEditPen> oldPens = this.queryPens(i);
            ArrayList<Long> notIds = new ArrayList<>();
            String path = this.pagePathList.get(i);
            ArrayList<SerializablePath> paths = brushHashMap.get(path);
            // 保存现在路径下的笔刷列表
            if (paths != null && paths.size() > 0) {
                for (SerializablePath p : paths) {
                    // After savePen runs, a new stroke carries its generated id, so the id kept
                    // below is never left unset by an insert.
                    this.savePen(i, p);
                    // 记录本次说对应路径存储过的ID
                    notIds.add(p.getId());
                }
            }
            brushHashMap.put(path, paths);
            // 在所有的画笔中找到需要删除的ID
            for (CatalogEditPen old : oldPens) {
                // The same keep-or-delete rule as for notes: any stored pen whose id is missing
                // from this submission is deleted.
                if (notIds.indexOf(old.getId()) == -1) {
                    // 删除画笔
                    this.penDao.delete(old);
                    Log.i(CatalogSaveDataHelper.logTag, "saveBursh delete id =" + old.getId());
                }
            }
        }
        return brushHashMap;
    }

    /**
     * 根据图片路径查询当前路径所有笔记列表
     *
     * @param path 图片路径
     * @return 当前页所有笔记列表
     */
    private ArrayList<CatalogEditNote> queryNotesByPath(String path) {
        QueryBuilder<CatalogEditNote> qb = this.noteDao.queryBuilder();
        // Requires a selected version, because getId is called on it; both save methods make sure
        // one exists before they reach this.
        qb.where(CatalogEditNoteDao.Properties.VersionId.eq(this.selectedVersion.getId()),
                CatalogEditNoteDao.Properties.ImagePath.eq(path));
        return (ArrayList<CatalogEditNote>) qb.list();
    }

    /**
     * 根据图片位置查询当前页所有画笔列表
     *
     * @param position 图片位置
     * @return 当前页所有画笔列表
     */
    private ArrayList<CatalogEditPen> queryPens(int position) {
        QueryBuilder<CatalogEditPen> qb = this.penDao.queryBuilder();
        qb.where(CatalogEditPenDao.Properties.VersionId.eq(this.selectedVersion.getId()), CatalogEditPenDao.Properties.PageNum
                .eq(position));
        return (ArrayList<CatalogEditPen>) qb.list();
    }

    /**
     * 保存笔记
     *
     * @param n 笔记
     */
    private void saveNoteItem(int pageNum, String path, NoteItem n) {
        // 数据转换
        String tagRect = new Gson().toJson(n.tagRect);
        String noteRect = new Gson().toJson(n.noteRect);
        // Called before the row is built, because the row copies n's fields at construction.
        n.pathsToText();
        CatalogEditNote noteRow = new CatalogEditNote(n.id, this.selectedVersion.getId(), path, pageNum, tagRect, noteRect,
                n.noteIsVisable, n.mode, n.text, n.isEdit);
        // A null id means the note has never been stored. Insert fills in the generated id, which
        // is copied back into n so the next save updates the same row instead of adding a
        // duplicate.
        if (noteRow.getId() == null) {
            this.noteDao.insert(noteRow);
            n.setId(noteRow.getId());
            Log.i(CatalogSaveDataHelper.logTag, "saveCatalogEditNote new id =" + noteRow.getId());
        } else {
            this.noteDao.update(noteRow);
            Log.i(CatalogSaveDataHelper.logTag, "saveCatalogEditNote new id =" + noteRow.getId());
        }
    }

    /**
     * 保存画笔
     *
     * @param pageNum 图片位置
     * @param brush   画笔
     */
    private void savePen(int pageNum, SerializablePath brush) {
        // The row's id decides between insert and update. After an insert, the generated id is
        // written back onto brush, and saveBursh then records it as kept.
        CatalogEditPen penRow = new CatalogEditPen(pageNum, brush, this.selectedVersion.getId());
        if (penRow.getId() == null) {
            this.penDao.insert(penRow);
            brush.setId(penRow.getId());
            Log.i(CatalogSaveDataHelper.logTag, "saveCatalogEditPen new id =" + penRow.getId());
        } else {
            this.penDao.update(penRow);
            Log.i(CatalogSaveDataHelper.logTag, "saveCatalogEditPen update id =" + penRow.getId());
        }
    }
    /**
     * 初始化选中版本 并保存到数据库
     */
    public void initSelectVersion(String name) {
        // Does nothing when a version is already selected. Otherwise it inserts a new version row
        // for catalogId, and the pen and note rows saved afterwards reference that row's generated
        // id.
        if (this.selectedVersion == null) {
            this.selectedVersion = new CatalogEditVersion(null, this.catalogId, name);
            this.versionDao.insert(this.selectedVersion);
        }
    }

    /**
     * 获取默认版本数据
     *
     * @return 获取默认版本数据（用当前时间表示）
     */
    public String getVersionDefName() {
        // The format has minute precision, so two versions created within the same minute get the
        // same default name.
        Date curDate = Calendar.getInstance().getTime();
        return CatalogSaveDataHelper.dateFormat.format(curDate);
    }

    /**
     * 获取当前目录所有图片列表
     *
     * @return 当前目录所有图片列表
     */
    public ArrayList<String> getPagePathList() {
        return this.pagePathList;
    }

    /**
     * 获取已选中版本中指定模式的笔记列表
     *
     * @return 笔记列表
     */
    public ArrayList<NoteItem> getSelectedVersionNote(int mode) {
        // Collects every note of the selected version whose Mode equals mode, across all pages;
        // without a selected version the empty list is returned.
        ArrayList<NoteItem> notes = new ArrayList<>();
        if (this.selectedVersion == null) {
            return notes;
        }
        if (this.selectedVersion == null) {
            return null;
        }
        QueryBuilder<CatalogEditNote> qb = this.noteDao.queryBuilder();
        qb.where(CatalogEditNoteDao.Properties.VersionId.eq(this.selectedVersion.getId()),
                CatalogEditNoteDao.Properties.Mode.eq(mode));
        List<CatalogEditNote> catalogEditNotes = qb.list();
        for (CatalogEditNote n : catalogEditNotes) {
            notes.add(new NoteItem(n));
        }
        return notes;
    }
}
