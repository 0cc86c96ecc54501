/*
 * Holds the full name string of one custom app permission.
 */
package sydj.taxi.passenger;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "sydj.taxi.passenger.permission.JPUSH_MESSAGE";
  }
}
