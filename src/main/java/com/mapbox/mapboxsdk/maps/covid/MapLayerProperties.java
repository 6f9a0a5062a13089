/*
 * Pairs a layer name with a mutable JSON properties object and keeps two separate visibility
 * states: the local visible flag and a "visibility" entry inside that JSON.
 */
package com.mapbox.mapboxsdk.maps.covid;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class MapLayerProperties {
  private String name;
  private String identifier;
  private JsonObject properties;
  private boolean visible = false;

  public MapLayerProperties(String name, JsonObject properties) {
    this.name = name;
    this.properties = properties;
  }

  public Boolean getVisibility() {
    // An explicit JSON null yields Java null; any other stored value is read with getAsBoolean.
    if (properties.get("visibility") instanceof JsonNull) {
      return null;
    } else {
      return properties.get("visibility").getAsBoolean();
    }
  }

  JsonObject getProperties() {
    return properties;
  }

  String getIdentifier() {
    return identifier;
  }

  public String getName() {
    return name;
  }

  public boolean isVisible() {
    return visible;
  }

  void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /**
   * Writes into the same JsonObject that getProperties returns, and leaves the visible field
   * unchanged.
   */
  public void setVisibility(boolean visibility) {
    properties.addProperty("visibility", visibility);
  }
}
