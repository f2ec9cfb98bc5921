/*
 * Declares no members; the codes are written as literals where they are sent, as in ChannelGate.
 */
package cn.obnovik.sdk;

public class BaseSchedulerStatusCode {
}
