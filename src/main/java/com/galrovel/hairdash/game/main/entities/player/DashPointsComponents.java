/*
 * Turns dash distance into a sequence of point events: every 20 units dashed fires the spawner
 * with a growing point count and the dash x. The count and the leftover distance restart whenever
 * the player's state is anything but DASHING.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.utilities.BiConsumer;

class DashPointsComponents {
    interface DashPointsComponent {
        void dash(float x, float distance);

        void update(Player.State state);
    }

    static class DashPointsComponentImpl implements DashPointsComponent {
        private final BiConsumer<Integer, Float> pointSpawner;

        private float distDashed = 0;
        private int pt = 0;

        DashPointsComponentImpl(BiConsumer<Integer, Float> pointSpawner) {
            this.pointSpawner = pointSpawner;
        }

        @Override
        public void update(Player.State state) {
            if(state == Player.State.DASHING) return;

            resetDashData();
        }

        @Override
        public void dash(float x, float distance) {
            distDashed += distance;

            // A loop rather than a single check handles long frames. For distances 15 then 30, the
            // total of 45 fires pt 1 and pt 2 and keeps 5 for the next call.
            while(distDashed >= 20f) {
                pt++;
                distDashed -= 20f;

                pointSpawner.accept(pt, x);
            }
        }

        private void resetDashData() {
            distDashed = 0;
            pt = 0;
        }
    }

    /**
     * Returns a component whose dash and update bodies are empty.
     */
    static DashPointsComponent createDashPointsComponent(BiConsumer<Integer, Float> pointSpawner) {
       return new DashPointsComponent() {
           @Override
           public void update(Player.State state) {

           }

           @Override
           public void dash(float x, float distance) {

           }
       };
    }

}
