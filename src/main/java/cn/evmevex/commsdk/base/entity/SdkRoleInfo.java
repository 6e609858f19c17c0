/*
 * A plain holder with public fields, which stay null until the game sets them.
 */
package cn.evmevex.commsdk.base.entity;

/**
 * The player's role, reported by the game to the ad channel.
 */
public class SdkRoleInfo {
    public String roleId;
    public String roleName;
}
