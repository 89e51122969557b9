// Stand-in for the RPC gateway SDK's server environment (mtopsdk.mtop.domain): online, pre-release,
// test (daily) and sandbox. Whatever the mode, requests are served by the in-process backend.
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE(0),
    PREPARE(1),
    TEST(2),
    TEST_SANDBOX(3);

    private final int envMode;

    EnvModeEnum(int envMode) {
        this.envMode = envMode;
    }

    public int getEnvMode() {
        return envMode;
    }
}
