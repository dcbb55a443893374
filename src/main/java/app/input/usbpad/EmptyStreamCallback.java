package app.input.usbpad;

/** What USB pads and HidManager report to; the service's is an app.stream.HostHandler. */
public abstract class EmptyStreamCallback {
}
