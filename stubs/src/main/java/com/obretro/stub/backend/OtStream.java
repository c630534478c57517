/*
 * Stand-in for the app's backend: one stream that an OpenTok session id holds in the backend's seed
 * data (backend-seed.json, "opentok"), as the OpenTok stand-in reports it to the app. name is the
 * stream name ("floor", "fr/booth-1", "ase", "presentation"), connectionData the JSON of the
 * publisher's connection (user_id, role, display_name, is_sip, is_vip), videoType "camera" or "screen".
 */
package com.obretro.stub.backend;

public record OtStream(String name, String connectionData, boolean hasVideo, boolean hasAudio, String videoType) {
}
