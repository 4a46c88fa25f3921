// Stand-in for a data transport internal (not served): the scheduler that TransportRuntime
// hands events to. In this build events stay on the device and none is sent.
package unnamed;

public class Scheduler {
}
