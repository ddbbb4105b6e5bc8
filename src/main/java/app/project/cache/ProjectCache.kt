package app.project.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ys.power.strongest.bean.MRProjectListBean

/**
 * Keeps the project list as one JSON string under the key "project_manager" in CacheStore, and
 * every change reads, edits and rewrites the whole list.
 */
object ProjectCache {

    /**
     * Appends without checking for an existing id, so the same project can be stored twice.
     */
    fun addProject(bean: MRProjectListBean) {
        val list = getProjectList()
        list.add(bean)
        saveList(list)
    }

    fun saveList(list: MutableList<MRProjectListBean>) {
        // An empty list is not written, so the stored value keeps its previous contents.
        if (list.isEmpty()) return
        CacheStore.put("project_manager", Gson().toJson(list))
    }

    fun getProjectList(): MutableList<MRProjectListBean> {
        val json = CacheStore.get("project_manager")
        // A missing or empty value gives a new mutable list that callers can add to.
        if (TextUtils.isEmpty(json)) return mutableListOf()
        val type = object : TypeToken<List<MRProjectListBean>>() {}.type
        return Gson().fromJson(json, type)
    }

    fun clear(){
        CacheStore.put("project_manager", "")
    }

    /**
     * 升级项目名
     */
    fun updateProject(bean: MRProjectListBean): Boolean{
        return try {
            val list = getProjectList()
            // Renames every entry with the same id; if none matches, the unchanged list is
            // rewritten and true is still returned.
            list.forEach {
                if (it.id == bean.id){
                    it.projectName = bean.projectName
                }
            }
            saveList(list)
            true
        }catch (e: Exception){
            false
        }
    }

    fun deleteProject(bean: MRProjectListBean): Boolean{
        try{
            val list = getProjectList()
            var match: MRProjectListBean? = null
            // Only the last entry with a matching id is removed.
            list.forEach {
                if (it.id == bean.id){
                    match = it
                }
            }
            if (match != null){
                list.remove(match)
            }
            // An empty list is written as "" because saveList would skip it and leave the deleted
            // project stored.
            if (list.size > 0) {
                saveList(list)
            } else {
                CacheStore.put("project_manager", "")
            }
            return true
        } catch (e: Exception){
            return false
        }
    }
}
