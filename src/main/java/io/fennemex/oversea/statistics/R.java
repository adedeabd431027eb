package io.fennemex.oversea.statistics;

public final class R {
    private R() {}
}
