/*
 * Stores a value and code with an expiry one day after construction; toString labels it ValueData.
 */
package app.sdk.model.entry.settings.config;

public class AdSessionContext {

    public String value;
    public int code;
    public long expired;

    public AdSessionContext(String value, int code) {
        this.value = value;
        this.code = code;
        // 24 * 3600 * 1000 = 86,400,000 ms, one day; this fits in int arithmetic without overflow.
        this.expired = System.currentTimeMillis() + 24 * 3600 * 1000;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expired +
                '}';
    }
}
