/*
 * Mutable result row that puts geofence transitions and log events into one shape, so a single
 * feed list can hold both. Fields that every row has (id, device, time, kind) are primitives or
 * Strings that start empty. Every kind-specific field is a boxed type or a plain String that
 * starts null, so a value that does not apply reads as null rather than as zero.
 */
package app.data;

/**
 * One row of the event feed (LogEventDao.observeEventsByDeviceId): kind 0 is a geofence transition,
 * kind 1 a log event. For kind 1, detail holds the details; only "i" events carry packageName and
 * appName.
 * The geofence columns are null for log events.
 */
public final class EventFeedItem {
  private int id;

  private String deviceId = "";

  private String deviceName = "";

  private long time;

  /**
   * Read as a plain int; nothing here limits it to the two documented kinds.
   */
  private int kind;

  private String eventType;

  /**
   * Boxed so that no status is distinct from status 0; unboxing a null getEventStatus() to int
   * throws NullPointerException.
   */
  private Integer eventStatus;

  private String packageName;

  private String detail;

  private String appName;

  private String iconFile;

  private String name;

  private Integer triggerType;

  /**
   * Latitude, longitude and radius are boxed here, though Geofence keeps them as primitives, so a
   * row with no geofence carries none of them.
   */
  private Double latitude;

  private Double longitude;

  private Integer radius;

  /**
   * The trans* values are boxed as well, so a missing fix reads as null and not as a real
   * coordinate of 0.0.
   */
  private Double transLat;

  private Double transLng;

  private Float transAcc;

  private Float transSpeed;

  private Float transBearing;

  public EventFeedItem() {}

  public final int getId() {
    return this.id;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final String getDeviceId() {
    return this.deviceId;
  }

  public final void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public final String getDeviceName() {
    return this.deviceName;
  }

  public final void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public final long getTime() {
    return this.time;
  }

  public final void setTime(long time) {
    this.time = time;
  }

  public final int getKind() {
    return this.kind;
  }

  public final void setKind(int kind) {
    this.kind = kind;
  }

  public final String getEventType() {
    return this.eventType;
  }

  public final void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public final Integer getEventStatus() {
    return this.eventStatus;
  }

  public final void setEventStatus(Integer eventStatus) {
    this.eventStatus = eventStatus;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public final String getDetail() {
    return this.detail;
  }

  public final void setDetail(String detail) {
    this.detail = detail;
  }

  public final String getAppName() {
    return this.appName;
  }

  public final void setAppName(String appName) {
    this.appName = appName;
  }

  public final String getIconFile() {
    return this.iconFile;
  }

  public final void setIconFile(String iconFile) {
    this.iconFile = iconFile;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  /**
   * Returns null for log rows, so a caller comparing it with an int must check for null first or
   * unboxing throws.
   */
  public final Integer getTriggerType() {
    return this.triggerType;
  }

  public final void setTriggerType(Integer triggerType) {
    this.triggerType = triggerType;
  }

  public final Double getLatitude() {
    return this.latitude;
  }

  public final void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public final Double getLongitude() {
    return this.longitude;
  }

  public final void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  /**
   * Also null for log rows; treat null as absent and not as a zero radius.
   */
  public final Integer getRadius() {
    return this.radius;
  }

  public final void setRadius(Integer radius) {
    this.radius = radius;
  }

  public final Double getTransLat() {
    return this.transLat;
  }

  public final void setTransLat(Double transLat) {
    this.transLat = transLat;
  }

  public final Double getTransLng() {
    return this.transLng;
  }

  public final void setTransLng(Double transLng) {
    this.transLng = transLng;
  }

  /**
   * Like the other trans* getters, this may return null even on a geofence row if the fix lacked
   * that value.
   */
  public final Float getTransAcc() {
    return this.transAcc;
  }

  public final void setTransAcc(Float transAcc) {
    this.transAcc = transAcc;
  }

  public final Float getTransSpeed() {
    return this.transSpeed;
  }

  public final void setTransSpeed(Float transSpeed) {
    this.transSpeed = transSpeed;
  }

  public final Float getTransBearing() {
    return this.transBearing;
  }

  public final void setTransBearing(Float transBearing) {
    this.transBearing = transBearing;
  }
}
