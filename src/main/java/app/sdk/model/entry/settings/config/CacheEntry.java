/*
 * Cache entry holding a value, label and level; it is valid only while its expiry time lies in the
 * future.
 */
package app.sdk.model.entry.settings.config;

public class CacheEntry {
    public String value;
    public long expireTime;
    public String label;
    public int level;

    public CacheEntry(String value) {
        this.value = value;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The default expireTime of 0 makes a new entry invalid until setExpireTime is called.
     */
    public boolean isValid(){
        return expireTime > System.currentTimeMillis();
    }

    public void clearExpireTime() {
        this.expireTime = 0L;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
