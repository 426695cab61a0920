package calvolix.apple.com.medicalentrancenepal.Network.Model;

/**
 * The web API's database update counter, as getDBUpdateCounter.php answers it ({"counter": "<n>"}).
 */
public class Counter {
  String counter;

  public Counter() {
  }

  public String getCounter() {
    return counter;
  }

  public void setCounter(String counter) {
    this.counter = counter;
  }
}
