package com.lanviza.session;

/**
 * The project, build and tester a session records for, and the server it reports to. The server
 * address is the system property lanviza.endpoint.
 */
public class TestSession {
    private final long projectId;
    private final long buildId;
    private final long testerId;

    public TestSession(long projectId, long buildId, long testerId) {
        this.projectId = projectId;
        this.buildId = buildId;
        this.testerId = testerId;
    }

    public long getProjectId() {
        return projectId;
    }

    public long getBuildId() {
        return buildId;
    }

    public long getTesterId() {
        return testerId;
    }

    public String getServerEndpoint() {
        return System.getProperty("lanviza.endpoint", "https://app.crashreports.example/services/");
    }
}
