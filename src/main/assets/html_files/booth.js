// Script the map pages (SessionBoothActivity) load; the pages call nothing in it.
