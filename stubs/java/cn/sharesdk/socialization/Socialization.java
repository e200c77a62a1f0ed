// Stand-in for ShareSDK's (Mob) Socialization service: only its class literal is used (handed to
// ShareSDK.registerService, which registers nothing). Sends nothing off this machine.
package cn.sharesdk.socialization;

public final class Socialization {

    private Socialization() {
    }
}
