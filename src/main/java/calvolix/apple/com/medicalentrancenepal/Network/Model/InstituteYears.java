/*
 * Holds one year as a string, which getYEAR and setYEAR read and write in YEAR_VALUE.
 */
package calvolix.apple.com.medicalentrancenepal.Network.Model;

public class InstituteYears {
  String YEAR_VALUE;

  public String getYEAR() {
    return YEAR_VALUE;
  }

  public void setYEAR(String YEAR) {
    this.YEAR_VALUE = YEAR;
  }
}
