/*
 * Gson-mapped item from the product list JSON, which is also data-binding observable and
 * Serializable. The annotated fields map JSON keys to field names. selected and favorite carry no
 * annotation, but plain Gson still writes them, so saved favorites keep them.
 */
package com.privono.indotv.d;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Product extends androidx.databinding.BaseObservable implements Serializable {

    @Expose
    @SerializedName(value = "title")
    public String title;

    @Expose
    @SerializedName(value = "info")
    public String info;

    @Expose
    @SerializedName(value = "scriptedurl")
    public String scriptedUrl;

    @Expose
    @SerializedName(value = "inappwebview")
    public String inAppWebUrl;

    @Expose
    @SerializedName(value = "external_link")
    public List<String> externalLinks;

    @Expose
    @SerializedName(value = "stream_url")
    public List<String> streamUrls;

    public boolean selected;

    public boolean favorite;

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
        notifyPropertyChanged(5);
    }

    /**
     * Identity rests on the title alone: two products with the same title but different links are
     * equal, and this is how favorites are found and removed.
     */
    @Override
	public boolean equals(Object object) {
        Product product = (Product) object;
        return title.equals(product.title);
    }

    @Override
	public int hashCode() {
        return title.hashCode();
    }
}
