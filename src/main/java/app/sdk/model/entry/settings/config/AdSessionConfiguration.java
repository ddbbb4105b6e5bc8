/*
 * Holds a named, optional boolean flag; an unset flag reads as false, and name matching rejects
 * empty input.
 */
package app.sdk.model.entry.settings.config;

import android.text.TextUtils;

public class AdSessionConfiguration {
    /**
     * Boxed so null can mean not configured; hasFlag tests for that.
     */
    public Boolean flag;
    public String name;

    /**
     * 判断是否进行配置
     * @return 已配置返回true
     */
    public boolean hasFlag(){
        return flag != null;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 返回配置值，如果未配置则返回false
     * @return 配置值
     */
    public boolean isFlag(){
        if (flag != null){
            return flag;
        }
        return false;
    }

    public boolean matches(String name) {
        // Empty or null queries never match, even when this name is unset.
        if(TextUtils.isEmpty(name)){
            return false;
        }
        return TextUtils.equals(this.name, name);
    }
}
