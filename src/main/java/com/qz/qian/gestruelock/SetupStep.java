/*
 * LockSetupActivity's progress: nothing drawn, first pattern stored, confirmed and saved.
 */
package com.qz.qian.gestruelock;

public enum SetupStep {
    Start, FirstComplete, SecondComplete
}
