// Script the map pages (SessionBoothActivity, BoothActivity) load; the pages call nothing in it.
