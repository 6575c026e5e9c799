package com.solvizo.sdk.service;

/**
 * The calvera heartbeat service under the name XMUYOSDK.startHeartServer starts.
 */
public class HeartbeatService extends com.calvera.sdk.service.HeartbeatService {
}
