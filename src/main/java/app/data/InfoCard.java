/*
 * Holds four strings for one entry in a list. Only title starts as an empty string, and the other
 * three stay null until they are set.
 */
package app.data;

/**
 * One app in a selection list: title is the package name, summary the app name, subtitle the
 * icon file and url the category.
 */
public final class InfoCard {
  /**
   * title is the only field with a non-null default, so it is the only one code can read from a
   * fresh card without a null check.
   */
  private String title = "";

  private String summary;

  private String subtitle;

  private String url;

  public InfoCard() {}

  public final String getTitle() {
    return this.title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getSummary() {
    return this.summary;
  }

  public final void setSummary(String summary) {
    this.summary = summary;
  }

  public final String getSubtitle() {
    return this.subtitle;
  }

  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public final String getUrl() {
    return this.url;
  }

  public final void setUrl(String url) {
    this.url = url;
  }
}
