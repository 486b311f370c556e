/*
 * Implements LeaderboardService by only printing each request to standard output, after a header
 * line. Nothing is submitted or displayed. The class is package-private, so outside code reaches
 * it through LeaderboardServiceFactory.
 */
package com.galrovel.hairdash.game.main.leaderboards;

final class NullLeaderboardService implements LeaderboardService {

  @Override
  public void submitTime(float timeInSeconds, int stage) {
    System.out.println("NULL LEADERBOARDSERVICE");
    System.out.println("SUBMIT TIME " + timeInSeconds + " for level " + stage);
  }

  @Override
  public void submitScore(int score) {
    System.out.println("NULL LEADERBOARDSERVICE");
    System.out.println("SUBMIT SCORE " + score);
  }

  @Override
  public void showLeaderboard(int stage) {
    System.out.println("NULL LEADERBOARDSERVICE");
    System.out.println("SHOW LEADERBOARD FOR LEVEL " + stage);
  }

  @Override
  public void showInfiniteLeaderboard() {
    System.out.println("NULL LEADERBOARDSERVICE");
    System.out.println("SHOW INFINITE LEADERBOARD");
  }
}
